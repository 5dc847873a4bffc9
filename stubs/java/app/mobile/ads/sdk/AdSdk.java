// Stand-in for the mobile ads SDK used by the reader: not the real SDK; only the members this app calls.
package app.mobile.ads.sdk;

public final class AdSdk {
    private AdSdk() {
    }

    /** Whether the SDK finished initialising; the stand-in never initialises. */
    public static final class Status {
        public static boolean initialized;

        private Status() {
        }
    }
}

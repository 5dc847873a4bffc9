// Stand-in for the in-house ad mediation SDK (app.adsdk.core.api): not the real SDK; only the members this app calls.
package app.adsdk.core.api;

/** Whether the ad SDK finished initialising (set by app.ads.sdk.core.InitRunnable). */
public final class AdSdkStatus {
    public static final AdSdkStatus INSTANCE = new AdSdkStatus();

    public volatile boolean initialized;

    private AdSdkStatus() {
    }
}

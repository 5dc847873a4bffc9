// Stand-in for the in-house ad mediation SDK (app.ads.sdk.core): not the real SDK; only the members this app calls.
package app.ads.sdk.core;

/** Whether the ad SDK was initialised, and so may load ads. */
public final class AdSwitches {
    public static final AdSwitches instance = new AdSwitches();
    /** Verbose SDK logging. */
    public static boolean debug;

    /** Set once initialisation succeeded. */
    public volatile boolean enabled;

    private AdSwitches() {
    }

    public static AdSwitches getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Outcome of the SDK initialisation. */
    public interface InitCallback {
        void onInitSuccess();

        void onInitFailed(Throwable e);
    }
}

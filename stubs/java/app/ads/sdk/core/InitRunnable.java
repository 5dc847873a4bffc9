// Stand-in for the in-house ad mediation SDK (app.ads.sdk.core): not the real SDK; only the members this app calls.
package app.ads.sdk.core;

import android.app.Activity;

/**
 * Initialises the ad SDK (run on a worker thread). Initialisation needs no network answer, so it
 * succeeds and turns the switches on; ad requests may still find no fill later.
 */
public class InitRunnable implements Runnable {
    private final AdSwitches switches;
    private final Activity activity;
    private final AdSwitches.InitCallback callback;

    public InitRunnable(AdSwitches switches, Activity activity, AdSwitches.InitCallback callback) {
        this.switches = switches;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (activity == null) {
            if (callback != null) {
                callback.onInitFailed(new IllegalStateException("No activity to initialise the ads in"));
            }
            return;
        }
        switches.enabled = true;
        app.adsdk.core.api.AdSdkStatus.INSTANCE.initialized = true;
        app.mobile.ads.sdk.AdSdk.Status.initialized = true;
        if (callback != null) {
            callback.onInitSuccess();
        }
    }
}

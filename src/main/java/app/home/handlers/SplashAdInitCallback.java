/*
 * Listener for ad SDK initialisation on the splash screen. A failure goes straight to the main
 * screen. A success preloads an interstitial and an app-open ad, whose caches SplashCountdownTask
 * checks on its ticks.
 */
package app.home.handlers;

import com.cylerix.android.novel.home.SplashActivity;
import ad.manager.AdManager;
import app.util3.log.AppLog;

public class SplashAdInitCallback implements AdManager.AdInitListener {

    public final SplashActivity activity;

    public SplashAdInitCallback(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitFailed(final Throwable cause) {
        AppLog.debug("Novel",
            "SplashActivity=====================startMain====广告SDK初始化失败");
        // Passing null starts main with no extra argument, the same way every splash fallback
        // calls it.
        activity.startMain(null);
    }

    @Override
    public void onInitSuccess() {
        // Nothing navigates on success; the countdown ticks decide when to show an ad or start
        // main.
        new AdManager().loadInterstitialAd(activity, AdManager.Companion.getInterUnitId());
        new AdManager().loadAppOpenAd(activity, AdManager.Companion.getOpenUnitId());

    }
}

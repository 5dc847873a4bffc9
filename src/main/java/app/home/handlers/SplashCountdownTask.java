/*
 * Handles each countdown tick on the splash screen. It advances the progress bar and starts main
 * once the tick count reaches durationMs. On even ticks it tries to show a cached app-open ad, or
 * an interstitial once a fallback threshold is passed. Those ads' listeners then start main.
 */
package app.home.handlers;

import com.cylerix.android.novel.home.SplashActivity;
import app.util3.log.AppLog;
import app.util3.AppUtils;
import app.novel.analytics.AgentHelper;
import ad.manager.AdManager;
import ad.manager.AdLauncher;
import ad.manager.InsertAdScene;
import ad.manager.SplashAdListener;
import app.ads.sdk.core.AdManagerCore;
import app.ads.sdk.core.AdSwitches;

public class SplashCountdownTask implements io.reactivex.functions.Consumer {

    public final SplashActivity activity;
    /**
     * Despite its name, this is compared against the 1-based tick number, not against elapsed
     * milliseconds.
     */
    public final long durationMs;
    public final int totalSeconds;

    public SplashCountdownTask(SplashActivity activity, long durationMs, long n, int totalSeconds) {
        this.activity = activity;
        this.durationMs = durationMs;
        this.totalSeconds = totalSeconds;
    }

    @Override
    public void accept(Object Obj) throws Exception {
        // The emitted tick value is a Long; adding 1 makes the first tick count as 1.
        long nOut = (long) Obj + 1;
        // For example, with durationMs 50, each tick adds 2 percent, so tick 25 gives 50.
        float percentage = 100.0f / durationMs;
        int barProgress = 100;
        if (nOut < durationMs) {
            int stagePrompt = (int) (percentage * nOut);
            // This clamps the bar at 100 in case of float rounding.
            if (!(stagePrompt <= 100)) {
                stagePrompt = 100;
            }
            barProgress = stagePrompt;
        }
        activity.pb_down.setProgress(barProgress);

        // Reaching the end starts main even if an ad is still loading.
        if (nOut >= durationMs) {
            AppLog.debug("Novel",
                "SplashActivity======================startMain====进度条走完了");
            activity.startMain(null);
            return;
        }

        // ad readiness is checked on every second tick
        if (!(nOut % 2 == 0)) {
            return;
        }

        // nOut*100 >= (totalSeconds-3)*1000 reduces to nOut >= (totalSeconds-3)*10. For example,
        // totalSeconds 8 allows the interstitial from tick 50 on.
        boolean showFallback = nOut * 100 >= (totalSeconds - 3) * 1000L;
        SplashActivity activity = this.activity;
        String splashAdUnit = AdManager.Companion.getOpenUnitId();
        if (!new AdManager().hasUnitCache(splashAdUnit)) {
            String interAdUnit = AdManager.Companion.getInterUnitId();
            // With no cached app-open ad, an interstitial is shown only when it is cached and the
            // threshold is reached; otherwise the next even tick tries again.
            if (!new AdManager().hasUnitCache(interAdUnit) || !showFallback) {
                return;
            }

            new AdLauncher().showInterAd(activity, InsertAdScene.OPEN_APP, interAdUnit, new SplashInterstitialListener(activity));
            return;
        }

        SplashAdOpenListener callback = new SplashAdOpenListener(activity);
        // No ad is shown into a destroyed or finishing activity.
        if (activity.isDestroyed()) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        AgentHelper.getInstance().logEventWithSubId("Splashads_scene", "ad_placement", "openapp");

        // If the app-open cache is gone at this point, a reload is requested and main starts at
        // once.
        if (!new AdManager().hasUnitCache(splashAdUnit)) {
            new AdManager().loadAppOpenAd(activity, splashAdUnit);
            AppLog.debug("Novel",
                "SplashActivity=======================startMain====开屏准备失败");
            callback.activity.startMain(null);
            return;
        }

        AgentHelper.getInstance().logAllEvent("Splashads_Query");

        // This check repeats the one above, so on this path only the Ready event is logged.
        if (new AdManager().hasUnitCache(splashAdUnit)) {
            AgentHelper.getInstance().logAllEvent("Splashads_Ready");
        } else {
            AgentHelper.getInstance().logAllEvent("Splashads_Not_Ready");
        }
        SplashAdListener adListener = new SplashAdListener(activity, callback);

        // When offline, nothing is shown on this tick; the end of the progress still starts main.
        boolean isNetwrokConnected = AppUtils.isNetworkConnected(activity);
        if (isNetwrokConnected) {
            if (!AdSwitches.instance.isEnabled()) {
                // With ads switched off, the listener is given the failure with the fixed codes
                // shown, instead of showing the ad.
                adListener.initAdFail(5, splashAdUnit, -10001);
                return;
            } else {
                AdManagerCore.getInstance().showSplashAd(activity, splashAdUnit, adListener);
                return;
            }
        }
    }

}

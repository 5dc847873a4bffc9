/*
 * Interstitial callbacks for the splash screen. A failed load, a close or a skip each start main.
 * Showing the ad stops the countdown.
 */
package app.home.handlers;

import com.cylerix.android.novel.home.SplashActivity;
import ad.manager.AdLauncher;
import app.util3.log.AppLog;

public class SplashInterstitialListener implements AdLauncher.InterCallback {

    public final SplashActivity activity;

    public SplashInterstitialListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFailed() {
        AppLog.debug("Novel", "SplashActivity======================startMain====插页失败");
        activity.startMain(null);
    }

    @Override
    public void onClosed() {
        AppLog.debug("Novel", "SplashActivity======================startMain====插页关闭");
        activity.startMain(null);
    }

    @Override
    public void onSkipped() {
        AppLog.debug("Novel", "SplashActivity=========================startMain====插页准备失败");
        activity.startMain(null);
    }

    /**
     * This disposes the activity's countdownDisposable while it is still active. No further ticks
     * then reach their consumer, so the progress end cannot start main behind the ad.
     */
    @Override
    public void onShown() {
        if (activity.countdownDisposable != null && !activity.countdownDisposable.isDisposed()) {
            activity.countdownDisposable.dispose();
        }
    }
}

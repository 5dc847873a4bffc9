/*
 * Callback holder for the splash app-open ad; SplashCountdownTask reads its activity field to
 * start main when the ad is not ready.
 */
package app.home.handlers;

import com.cylerix.android.novel.home.SplashActivity;
import ad.manager.AdLauncher;

public class SplashAdOpenListener implements AdLauncher.SplashCallback {

    public final SplashActivity activity;

    public SplashAdOpenListener(SplashActivity activity) {
        this.activity = activity;
    }

}

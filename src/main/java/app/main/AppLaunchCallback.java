/*
 * Launcher calls onAppForeground when the app comes to the front and onAppBackground when it
 * leaves. Each callback builds one statistics event and hands it to the shared AgentHelper
 * instance.
 */
package app.main;

import android.app.Activity;

import com.cylerix.android.novel.IApplication;
import com.syvitia.libs.statistics.event.AppRunEvent;
import com.syvitia.libs.statistics.event.TagUsingTime;

import app.config.Launcher;
import app.novel.analytics.AgentHelper;

/**
 * Reports the app's launches and usage time to the statistics library: a launch event when the
 * app comes to the foreground (AppRunEvent throttles and sends it at most daily) and the time
 * spent in the foreground when it leaves.
 */
public class AppLaunchCallback implements Launcher.LaunchCallback {

    public final AppSession session;
    public final IApplication application;

    public AppLaunchCallback(AppSession session, IApplication application) {
        this.session = session;
        this.application = application;
    }

    @Override
    public void onAppForeground(Activity activity, boolean coldStart) {
        AppRunEvent event = AppRunEvent.strartEvent(application);
        // A null event means there is nothing to report for this foreground, so nothing is sent.
        if (event != null) {
            AgentHelper.getInstance().onEvent(event);
        }
    }

    @Override
    public void onAppBackground(Activity activity, long foregroundMillis) {
        TagUsingTime usingTime = new TagUsingTime();
        // The duration is copied unchanged from the caller; for example, 90000 means a minute and
        // a half in front.
        usingTime.duration = foregroundMillis;
        AgentHelper.getInstance().onEvent(usingTime);
    }
}

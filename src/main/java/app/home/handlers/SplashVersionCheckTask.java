/*
 * Runs at splash to detect changes to the OS release and the app version code. Each value is
 * compared with its stored copy. On the first run the value is only stored; on a change an
 * UpdateVersionEvent is logged and the new value is stored. The two checks are independent, so one
 * launch can log two events.
 */
package app.home.handlers;

import android.os.Build;

import com.cylerix.android.novel.home.SplashActivity;
import app.settings.UserSettings;
import app.report.event.UpdateVersionEvent;
import app.novel.analytics.AgentHelper;
import app.util3.AppUtils;
import app.util3.tools.SharedPrefs;

import java.util.concurrent.Callable;

public class SplashVersionCheckTask implements Callable {

    public final SplashActivity activity;

    public SplashVersionCheckTask(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call() throws Exception {
        String sysVal = android.os.Build.VERSION.RELEASE;
        UserSettings settings = UserSettings.getInstance();
        // "0" means nothing is stored yet. The old stored value, not the current one, is copied
        // into settings.systemVersion.
        String oldVal = SharedPrefs.get(activity).preferences.getString("SYSTEM_VERSION", "0");
        settings.systemVersion = oldVal;
        if (oldVal.equals("0")) {
            UserSettings.getInstance().saveSystemVersion(activity, sysVal);
        } else if (!oldVal.equals(sysVal)) {
            app.report.event.UpdateVersionEvent updateVersionEvent = new UpdateVersionEvent();
            AgentHelper.getInstance().logIggEvent(updateVersionEvent);
            UserSettings.getInstance().saveSystemVersion(activity, sysVal);
        }
        long versionCode = AppUtils.getVersionCode(activity);
        // 0 means no stored code yet.
        final long v = SharedPrefs.get(activity).preferences.getLong("SAVE_VERSION_CODE", 0L);
        if (v == 0) {
            SharedPrefs.get(activity).putLong("SAVE_VERSION_CODE", versionCode);
        } else if (v != versionCode) {
            app.report.event.UpdateVersionEvent updateVersionEvent2 = new UpdateVersionEvent();
            AgentHelper.getInstance().logIggEvent(updateVersionEvent2);
            SharedPrefs.get(activity).putLong("SAVE_VERSION_CODE", versionCode);
        }
        // The result is always 0.
        return 0;
    }
}

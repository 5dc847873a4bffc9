/*
 * Toggles keep-screen-on in the reading settings, logs the new state, applies it to the activity
 * window at once, and saves it with a synchronous commit.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadSettingActivity;

import app.novel.analytics.AgentHelper;
import app.read.tts.ReadSettings;
import app.util3.AppUtils;

/**
 * 常亮按钮点击
 */
public class KeepScreenOnClickListener implements View.OnClickListener {
    public final ReadSettingActivity activity;

    public KeepScreenOnClickListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.lightOn) {
            AgentHelper.getInstance().logBehaviorEvent("read_moretool_keepoff");
            activity.lightOn = false;
        } else {
            AgentHelper.getInstance().logBehaviorEvent("read_moretool_keepon");
            activity.lightOn = true;
        }
        // Applied right away so the change takes effect while the settings screen is still open.
        AppUtils.setKeepScreenOn(activity, activity.lightOn);

        ReadSettings rs = ReadSettings.getInstance();
        // commit writes synchronously; the stored value is what the reader loads on later
        // sessions.
        rs.prefs.preferences.edit().putBoolean("shared_read_is_long_brightness", activity.lightOn).commit();
    }
}

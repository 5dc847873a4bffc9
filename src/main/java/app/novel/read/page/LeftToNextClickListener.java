/*
 * Toggles whether tapping the left side turns to the next page, logs the new state and saves it
 * with a synchronous commit.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadSettingActivity;

import app.novel.analytics.AgentHelper;
import app.read.tts.ReadSettings;

/**
 * 点击左侧翻下一页开关点击事件
 */
public class LeftToNextClickListener implements View.OnClickListener {
    public final ReadSettingActivity activity;

    public LeftToNextClickListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the activity flag and the stored preference change here; nothing else is told about
        // the new value.
        if (activity.tapLeftEnabled) {
            activity.tapLeftEnabled = false;
            AgentHelper.getInstance().logBehaviorEvent("read_moretool_leftoff");
        } else {
            activity.tapLeftEnabled = true;
            AgentHelper.getInstance().logBehaviorEvent("read_moretool_lefton");
        }

        ReadSettings rs = ReadSettings.getInstance();
        rs.prefs.preferences.edit().putBoolean("save_is_click_left_to_next", activity.tapLeftEnabled).commit();
    }
}

/*
 * Toggles horizontal page flipping on the settings screen. It logs the new state and persists the
 * inverse value as the portrait setting.
 */
package app.novel.read.page;

import android.view.View;

import app.novel.analytics.AgentHelper;
import app.read.tts.ReadSettings;

import com.cylerix.android.novel.read.view.ReadSettingActivity;

public class PortraitSwitchClickListener implements View.OnClickListener {
    public final ReadSettingActivity activity;

    public PortraitSwitchClickListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 竖屏/横屏翻动
        activity.horizontalEnabled = !activity.horizontalEnabled;
        if (activity.horizontalEnabled) {
            AgentHelper.getInstance().logBehaviorEvent("read_moretool_switchon");
        } else {
            AgentHelper.getInstance().logBehaviorEvent("read_moretool_switchoff");
        }
        // Turning horizontal flipping on also switches auto-reading off and unchecks its switch.
        // Turning it off leaves auto-read as it was.
        if (activity.horizontalEnabled) {
            activity.autoRead = false;
            activity.sc_auto_turn.setChecked(false);
        }
        ReadSettings settings = ReadSettings.getInstance();
        // The portrait flag is the negation of horizontalEnabled. For example, enabling horizontal
        // flipping stores false under "save_is_portrait".
        boolean portrait = settings.portrait = !activity.horizontalEnabled;
        settings.prefs.preferences.edit().putBoolean("save_is_portrait", portrait).apply();
    }
}

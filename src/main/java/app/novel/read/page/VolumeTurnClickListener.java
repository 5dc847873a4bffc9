/*
 * Toggles volume-key page turning, logs the new state, and updates both the in-memory ReadSettings
 * flag and the stored preference.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadSettingActivity;

import app.novel.analytics.AgentHelper;
import app.read.tts.ReadSettings;

/**
 * 音量键点击事件
 */
public class VolumeTurnClickListener implements View.OnClickListener {
    public final ReadSettingActivity activity;

    public VolumeTurnClickListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.voiceTurnEnabled) {
            activity.voiceTurnEnabled = false;
            AgentHelper.getInstance().logBehaviorEvent("read_moretool_volumeoff");
        } else {
            activity.voiceTurnEnabled = true;
            AgentHelper.getInstance().logBehaviorEvent("read_moretool_volumeon");
        }

        ReadSettings rs = ReadSettings.getInstance();
        // The in-memory flag is set first, so readers of ReadSettings see the change at once even
        // before the write lands.
        rs.volumeTurn = activity.voiceTurnEnabled;
        // apply writes in the background, unlike the commit calls used by the other setting
        // toggles.
        rs.prefs.preferences.edit().putBoolean("save_is_volume_turn", rs.volumeTurn).apply();
    }
}

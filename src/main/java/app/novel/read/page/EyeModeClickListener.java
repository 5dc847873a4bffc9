/*
 * Toggles the reader's eye-protection mode from the settings panel. It flips the ReadSettings flag
 * and persists it under "save_is_eye_mode". The panel icon is refreshed, and when the panel has a
 * listener, the activity's tinted overlay view is shown or hidden.
 */
package app.novel.read.page;

import android.view.View;

import app.novel.analytics.AgentHelper;
import app.read.tts.ReadSettings;
import app.util3.AppUtils;

import com.cylerix.android.novel.read.view.ReadSettingOneView;

public class EyeModeClickListener implements View.OnClickListener {
    public final ReadSettingOneView settingView;

    public EyeModeClickListener(ReadSettingOneView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View v) {
        // 护眼模式
        boolean eyeMode = !ReadSettings.getInstance().isEyeMode();
        // Logs the state being switched to, not the previous one.
        if (eyeMode) {
            AgentHelper.getInstance().logBehaviorEvent("read_moretool_protecton");
        } else {
            AgentHelper.getInstance().logBehaviorEvent("read_moretool_protectoff");
        }
        ReadSettings settings = ReadSettings.getInstance();
        // Updates the in-memory flag and the stored preference together, so the setting survives a
        // restart. apply writes the preference asynchronously.
        settings.eyeMode = eyeMode;
        settings.prefs.preferences.edit().putBoolean("save_is_eye_mode", eyeMode).apply();
        settingView.updateEyeIcon();
        // 监听阅读器护眼模式
        if (settingView.listener != null) {
            // Assumes the panel's listener is always a ReadSettingCallback, which exposes the
            // activity that owns view_eye.
            ReadSettingCallback listener = (ReadSettingCallback) settingView.listener;
            if (eyeMode) {
                // Colors the overlay from getLevelColor(40) before showing it, so it is re-tinted
                // on every enable.
                listener.activity.view_eye.setBackgroundColor(AppUtils.getLevelColor(40));
                listener.activity.view_eye.setVisibility(View.VISIBLE);
            } else {
                listener.activity.view_eye.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Toggles eye-protection mode from the reader's settings screen. It flips the activity's flag and
 * logs an event that names the new state. It then copies the flag into the shared ReadSettings
 * instance and saves it to preferences, so the choice survives restarts.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadSettingActivity;

import app.novel.analytics.AgentHelper;
import app.read.tts.ReadSettings;

public class EyeModeToggleListener implements View.OnClickListener {

    public final ReadSettingActivity activity;

    public EyeModeToggleListener(ReadSettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped before it is saved, so the persisted value is always the state after
        // the tap.
        if (activity.eyeProtectEnabled) {
            //护眼模式开启
            activity.eyeProtectEnabled = false;
            AgentHelper.getInstance().logBehaviorEvent("read_moretool_protectoff");
        } else {
            //护眼模式关闭
            activity.eyeProtectEnabled = true;
            AgentHelper.getInstance().logBehaviorEvent("read_moretool_protecton");
        }

        ReadSettings readSettings = ReadSettings.getInstance();
        // The chained assignment updates the in-memory setting and captures the same value for the
        // preference write.
        boolean eyeMode = readSettings.eyeMode = this.activity.eyeProtectEnabled;
        // apply() commits the change in memory at once and writes it to disk in the background.
        readSettings.prefs.preferences.edit().putBoolean("save_is_eye_mode", eyeMode).apply();
    }
}

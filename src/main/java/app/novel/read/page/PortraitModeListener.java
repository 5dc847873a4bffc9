/*
 * Click handler in the settings dialog that closes it and switches reading to portrait.
 */
package app.novel.read.page;

import android.view.View;

import app.util3.AppUtils;
import app.read.tts.ReadSettings;

/**
 * 切换到竖屏
 */
public class PortraitModeListener implements View.OnClickListener {

    public final ReadSettingDialog dialog;

    public PortraitModeListener(ReadSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ReadSettings settings = ReadSettings.getInstance();
        // The flag is set in memory and also saved under save_is_portrait, so later reads and
        // later launches agree; apply writes asynchronously.
        settings.portrait = true;
        settings.prefs.preferences.edit().putBoolean("save_is_portrait", true).apply();
        // The orientation is changed last, after the dialog is gone.
        AppUtils.setScreenOrientation(dialog.activity, true);
    }
}

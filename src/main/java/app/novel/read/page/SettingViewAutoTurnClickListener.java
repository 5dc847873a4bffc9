/*
 * Handles the auto-turn entry in the reader's settings panel. It reaches the ReadActivity through
 * the panel's listener, which must be a ReadSettingCallback or the cast throws, and asks it for
 * the auto-read dialog.
 */
package app.novel.read.page;

import android.view.View;

import app.novel.analytics.AgentHelper;

import com.cylerix.android.novel.read.view.ReadSettingOneView;

public class SettingViewAutoTurnClickListener implements View.OnClickListener {
    public final ReadSettingOneView settingView;

    public SettingViewAutoTurnClickListener(ReadSettingOneView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click does nothing, not even logging. Otherwise the panel hides
        // and the reader starts auto turning.
        if (settingView.listener != null) {
            AgentHelper.getInstance().logBehaviorEvent("read_moretool_autoon");
            // The panel is hidden before the dialog is requested, so the two do not show together.
            settingView.hideWithAnimation();
            ((ReadSettingCallback) settingView.listener).activity.showAutoReadDialog();
        }
    }
}

/*
 * Click handler for the reading menu's settings entry that hides the menu and opens the display
 * settings dialog for the activity's page view.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.read.view.ReadSettingOneView;

import app.novel.analytics.AgentHelper;

public class ReadMenuSettingsListener implements View.OnClickListener {

    public final ReadSettingOneView view;

    public ReadMenuSettingsListener(ReadSettingOneView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.listener == null) {
            return;
        }
        AgentHelper.getInstance().logBehaviorEvent("read_menu_settings");
        view.hideWithAnimation();
        ReadSettingCallback listener = (ReadSettingCallback) view.listener;
        ReadActivity activity = listener.activity;
        // No dialog is built for a finishing or destroyed activity, though by then the menu is
        // hidden and the first event is logged.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // A second event records that the settings dialog is really shown.
        AgentHelper.getInstance().logBehaviorEvent("read_menu_show");
        ReadDisplaySettingDialog dialog = new ReadDisplaySettingDialog(activity, activity.pageView);
        dialog.show();
        // The hide listener is attached after show, so it applies only from this point on.
        dialog.listener = new DirectionHideListener(activity);
    }
}

/*
 * Switches the reader between night and normal display from the reading settings dialog. It
 * dismisses the dialog, stores the opposite show mode, sets a fade window animation, passes 1 or 2
 * to the app's default night mode, and refreshes the dialog's icon.
 */
package app.novel.read.page;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.cylerix.android.novel.R;

import app.settings.ShowMode;
import app.settings.UserSettings;
import app.novel.analytics.AgentHelper;

public class DayNightToggleListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The stored show mode, not the theme currently on screen, decides the direction, so each
        // click flips whichever mode was last saved.
        if ( UserSettings.getInstance().getShowMode(dialog.activity) == ShowMode.NIGHT ) {
            AgentHelper.getInstance().logBehaviorEvent("sun");
            UserSettings.getInstance().setShowMode(dialog.activity, ShowMode.NORMAL);
            dialog.getWindow().setWindowAnimations(R.style.WindowAnimationFadeInOut);
            AppCompatDelegate.setDefaultNightMode(1);
        } else {
            AgentHelper.getInstance().logBehaviorEvent("night");
            UserSettings.getInstance().setShowMode(dialog.activity, ShowMode.NIGHT);
            dialog.getWindow().setWindowAnimations(R.style.WindowAnimationFadeInOut);
            AppCompatDelegate.setDefaultNightMode(2);
        }
        dialog.refreshSnIcon();
    }

    public DayNightToggleListener(ReadSettingDialog dialog) {
        this.dialog = dialog;
    }

    public final ReadSettingDialog dialog;
}

/*
 * Flips between night and normal display from the reading setting view. It hides the view with an
 * animation, saves the opposite show mode, sets a fade window animation, passes 1 or 2 to the
 * app's default night mode, and updates the view's day/night icon.
 */
package app.novel.read.page;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.ReadSettingOneView;

import app.settings.ShowMode;
import app.settings.UserSettings;
import app.novel.analytics.AgentHelper;

public class ReadSettingDayNightClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        view.hideWithAnimation();

        if ( UserSettings.getInstance().getShowMode(view.getContext()) == ShowMode.NIGHT ) {
            AgentHelper.getInstance().logBehaviorEvent("sun");
            UserSettings.getInstance().setShowMode(view.getContext(), ShowMode.NORMAL);
            ((Activity)view.getContext()).getWindow().setWindowAnimations(R.style.WindowAnimationFadeInOut);

            AppCompatDelegate.setDefaultNightMode(1);
        } else {
            AgentHelper.getInstance().logBehaviorEvent("night");
            UserSettings.getInstance().setShowMode(view.getContext(), ShowMode.NIGHT);
            ((Activity)view.getContext()).getWindow().setWindowAnimations(R.style.WindowAnimationFadeInOut);

            AppCompatDelegate.setDefaultNightMode(2);
        }

        view.updateDayNightIcon();
    }

    public ReadSettingDayNightClickListener(ReadSettingOneView view) {
        this.view = view;
    }

    public final ReadSettingOneView view;
}

/*
 * Applies the settings screen's night switch on click, and the checked state it reads picks night
 * or normal mode. Each branch stores the mode in UserSettings, logs a behaviour event ("night" or
 * "sun"), sets a fade-in/out window animation on the activity, and then changes AppCompat's
 * default night mode. The night branch logs after saving, and the normal branch logs before
 * saving.
 */
package app.novel.person.ui;

import android.content.Context;
import android.view.View;
import android.widget.Switch;

import app.novel.analytics.AgentHelper;
import app.settings.ShowMode;
import app.settings.UserSettings;
import com.cylerix.android.novel.R;
import com.cylerix.android.novel.setting.view.SettingActivity;

public final class NightModeSwitchListener implements View.OnClickListener {
    public final SettingActivity activity;

    public NightModeSwitchListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (((Switch) this.activity._$_findCachedViewById(R.id.st_night)).isChecked()) {
            UserSettings instance = UserSettings.getInstance();
            Context context = ((Switch) this.activity._$_findCachedViewById(R.id.st_night)).getContext();
            instance.setShowMode(context, ShowMode.NIGHT);
            AgentHelper.getInstance().logBehaviorEvent("night");
            this.activity.getWindow().setWindowAnimations(R.style.WindowAnimationFadeInOut);
            // 2 is AppCompatDelegate.MODE_NIGHT_YES, which forces the night theme for the app.
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(2);
            // Returning early keeps the normal-mode steps below from running after night mode is
            // set.
            return;
        }
        AgentHelper.getInstance().logBehaviorEvent("sun");
        UserSettings instance2 = UserSettings.getInstance();
        Context context2 = ((Switch) this.activity._$_findCachedViewById(R.id.st_night)).getContext();
        instance2.setShowMode(context2, ShowMode.NORMAL);
        this.activity.getWindow().setWindowAnimations(R.style.WindowAnimationFadeInOut);
        // 1 is AppCompatDelegate.MODE_NIGHT_NO, which forces the day theme.
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(1);
    }
}

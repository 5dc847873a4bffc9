/*
 * Applies a new app language chosen on LanguageSettingActivity and restarts the app. It does
 * nothing unless a locale is selected and its language code differs from activity.currentLanguage.
 * Otherwise it clears several cached config entries, logs the click, saves and applies the locale,
 * and flushes analytics. It then relaunches MainActivity in a fresh task and kills the current
 * process.
 */
package app.novel.person.ui;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.setting.view.LanguageSettingActivity;
import com.cylerix.android.novelcore.config.entity.ConfigInfo;

import java.util.Locale;

import app.util2.AppUtils;
import app.novel.analytics.AgentHelper;

public final class LanguageChangeClickListener implements View.OnClickListener {
    public final LanguageSettingActivity activity;

    public LanguageChangeClickListener(LanguageSettingActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        // A click before any locale is chosen is ignored.
        if (activity.selectedLocale != null) {
            String currentLanguage = activity.currentLanguage;
            // The selected locale is compared as a language code, so choosing the current language
            // leaves everything untouched.
            if (!currentLanguage.equals(AppUtils.toLanguageCode(activity.selectedLocale))) {
                ConfigInfo info = AppUtils.getInstance().getConfigManager().getConfig();
                if (info != null) {
                    // Sets five config entries to null and writes the config back. This step is
                    // skipped when no config is loaded.
                    info.window_list = null;
                    info.splash_info = null;
                    info.popup_info = null;
                    info.exit_popup_info = null;
                    info.read_video_ads_config = null;
                    AppUtils.getInstance().getConfigManager().setConfigInfo(info);
                }
                AgentHelper.getInstance().logBehaviorEvent("settings_language_click");
                Locale locale = activity.selectedLocale;
                AppUtils.saveLanguage(activity, AppUtils.toLanguageCode(locale));
                AppUtils.updateLocale(activity, locale);
                // flush runs before the process is killed below, because nothing after killProcess
                // gets a chance to run.
                AgentHelper.getInstance().flush(activity);
                Intent intent = new Intent(activity, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK makes MainActivity the root of a new task and
                // removes the existing activities, including this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                // Restart the process so the new language applies everywhere
                android.os.Process.killProcess(android.os.Process.myPid());
                // exit(0) follows in case execution continues past killProcess.
                System.exit(0);
            }
        }
    }

}

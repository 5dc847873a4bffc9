/*
 * Sets AppCompat's process-wide default night mode to MODE_NIGHT_YES and reports success to the
 * test activity at once.
 */
package app.novel.main.feature.test.view;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.cylerix.android.novel.test.view.Test1Activity;

/** Switches the app to night mode. */
public class NightClickListener implements View.OnClickListener {
    private final Test1Activity activity;

    public NightClickListener(Test1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        // Called right after the setter, so it only confirms the mode was requested; every
        // AppCompat activity is affected.
        activity.showSuccess();
    }
}

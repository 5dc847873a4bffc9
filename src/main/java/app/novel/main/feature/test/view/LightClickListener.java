/*
 * Sets AppCompat's process-wide default night mode to MODE_NIGHT_NO and reports success to the
 * test activity straight away.
 */
package app.novel.main.feature.test.view;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.cylerix.android.novel.test.view.Test1Activity;

/** Switches the app to day mode. */
public class LightClickListener implements View.OnClickListener {
    private final Test1Activity activity;

    public LightClickListener(Test1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // Success is reported as soon as the mode is set; it confirms the call, not that any
        // screen has redrawn.
        activity.showSuccess();
    }
}

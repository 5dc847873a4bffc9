/*
 * Shared click handler with no state. It toasts day or night for the clicked view's context,
 * followed by AppCompat's default night mode.
 */
package app.novel.main.feature.test.view;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import app.util3.AppUtils;
import app.util3.toast.ToastUtils;

/** Shows whether the screen is in night mode and the mode the app is set to. */
public final class CurModeClickListener implements View.OnClickListener {
    /**
     * Has no fields, so one instance serves every button that uses it.
     */
    public static final CurModeClickListener INSTANCE = new CurModeClickListener();

    private CurModeClickListener() {
    }

    @Override
    public void onClick(View v) {
        boolean night = AppUtils.isNightMode(v.getContext());
        // The mode is shown as AppCompat's integer constant, not as a name.
        ToastUtils.show((night ? "night" : "day") + " (mode " + AppCompatDelegate.getDefaultNightMode() + ")");
    }
}

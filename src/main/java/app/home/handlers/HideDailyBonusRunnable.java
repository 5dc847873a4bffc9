/*
 * Hides the main activity's daily-bonus view when run.
 */
package app.home.handlers;

import android.view.View;

import com.cylerix.android.novel.home.MainActivity;

public class HideDailyBonusRunnable implements Runnable {

    public final MainActivity activity;

    public HideDailyBonusRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If the view is not bound yet, running this does nothing.
        if (null == activity.rl_daily_bonus) {
            return;
        }
        activity.rl_daily_bonus.setVisibility(View.GONE);
    }
}

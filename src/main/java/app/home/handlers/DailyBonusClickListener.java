/*
 * Handles a tap on the daily-bonus view: it logs the click, opens BookTicketActivity from the
 * tapped view's context, hides the view and cancels its pending hide task.
 */
package app.home.handlers;

import android.content.Context;
import android.view.View;

import app.novel.analytics.AgentHelper;
import app.util.StringUtils;

import com.cylerix.android.novel.bookTicket.view.BookTicketActivity;
import com.cylerix.android.novel.home.MainActivity;

public class DailyBonusClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public DailyBonusClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Without the view nothing is logged or opened.
        if (null == activity.rl_daily_bonus) {
            return;
        }
        AgentHelper.getInstance().logBehavior("subscript_sign_click");
        Context context = v.getContext();
        StringUtils.startActivityFor(context, "context", context, BookTicketActivity.class);
        activity.rl_daily_bonus.setVisibility(View.GONE);
        // The hide task is dropped because the view is already gone; with no task set, only the
        // hide happens.
        if (null != activity.bonusHideTask) {
            activity.rl_daily_bonus.removeCallbacks(activity.bonusHideTask);
        }
    }
}

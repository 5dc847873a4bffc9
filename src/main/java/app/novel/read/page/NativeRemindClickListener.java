/*
 * Handles the add-reminder tap in the clock-in dialog by asking for READ_CALENDAR permission
 * first.
 */
package app.novel.read.page;

import android.view.View;

import app.novel.analytics.AgentHelper;
import app.util3.tools.PermissionUtils;

/**
 * 添加日历提醒点击监听
 */
public class NativeRemindClickListener implements View.OnClickListener {
    public final ClockInDialog presenter;

    public NativeRemindClickListener(ClockInDialog presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // A finishing or destroyed host cannot show permission prompts, so the tap is ignored.
        if (presenter.activity == null || presenter.activity.isFinishing() || presenter.activity.isDestroyed()) {
            return;
        }

        AgentHelper.getInstance().logBehaviorEvent("native_remind_click");
        // The tapped view goes along as the anchor whose Context the callback later uses for
        // strings, queries and the toast.
        PermissionUtils.request(presenter.activity, new CalendarReminderCallback(presenter, v),
                "android.permission.READ_CALENDAR");
    }
}

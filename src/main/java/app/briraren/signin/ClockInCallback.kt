/*
 * Carries out the outcome of a check-in claim for SignRewardDialog. Success logs analytics, makes
 * the adapter show every reward and refreshes the check-in button while the dialog has a view.
 * Failure logs and closes the progress dialog.
 */
package app.briraren.signin

import app.novel.analytics.AgentHelper
import app.report.event.ExcitationVideoEvent
import app.util3.common.callback.ResultCallback
import com.cylerix.android.novel.wallet.view.data.entity.GoodTask
import g.e.a.d.prompt.UserStatusHelper

/**
 * Result of claiming today's check-in from the VIP sign-in dialog. On success the day list shows
 * every reward as claimed and the check-in button is refreshed; the task list itself is reloaded
 * by TaskManager when the claim is confirmed.
 */
internal class ClockInCallback(private val dialog: SignRewardDialog) : ResultCallback<GoodTask> {

    override fun onSuccess(task: GoodTask?) {
        ExcitationVideoEvent.report("welfare_page", "reward")
        dialog.adapter.showAll = true
        AgentHelper.getInstance().logBehaviorEvent("bonus_daily_suc")
        // Monthly VIP members get a second event on top of the daily success event.
        if (UserStatusHelper.isAnyMonthlyVip()) {
            AgentHelper.getInstance().logBehaviorEvent("bonus_vip_get")
        }
        // The view is null once it has been destroyed, and the refresh is skipped then.
        if (dialog.view != null) {
            dialog.refreshCheckIn()
        }
    }

    override fun onError(code: Int, msg: String?) {
        AgentHelper.getInstance().logBehaviorEvent("bonus_daily_fail")
        dialog.closeProgressDialog()
    }
}

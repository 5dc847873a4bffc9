/*
 * Handles the result of a daily reward request for BriraRenActivityNew. On success it reports the
 * reward event, marks the activity's dayAdapter as claimed and logs a success event, plus an extra
 * event for monthly VIP users. On failure it only logs a failure event.
 */
package app.briraren.signin

import app.novel.analytics.AgentHelper
import g.e.a.d.prompt.UserStatusHelper
import app.report.event.ExcitationVideoEvent
import app.util3.common.callback.ResultCallback
import com.cylerix.android.novel.briraren.BriraRenActivityNew
import com.cylerix.android.novel.wallet.view.data.entity.GoodTask

internal class DailyRewardCallback(private val activity: BriraRenActivityNew) : ResultCallback<GoodTask> {
    override fun onSuccess(data: GoodTask?) {
        val task = data as GoodTask?
        ExcitationVideoEvent.report("welfare_page", "reward")
        activity.dayAdapter.claimed = true
        AgentHelper.getInstance().logBehaviorEvent("bonus_daily_suc")
        if (UserStatusHelper.isAnyMonthlyVip()) {
            AgentHelper.getInstance().logBehaviorEvent("bonus_vip_get")
        }
    }

    override fun onError(code: Int, message: String?) {
        AgentHelper.getInstance().logBehaviorEvent("bonus_daily_fail")
    }
}

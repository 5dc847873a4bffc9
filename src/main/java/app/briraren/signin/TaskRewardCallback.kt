/*
 * Handles a task result for the activity. On success it reports a reward event, sets showAll on
 * the activity's signDayAdapter, logs bonus_daily_suc, and also logs bonus_vip_get when the user
 * has any VIP status. On error it logs only bonus_daily_fail.
 */
package app.briraren.signin

import app.novel.analytics.AgentHelper
import app.report.event.ExcitationVideoEvent
import g.e.a.d.prompt.UserStatusHelper
import app.util3.common.callback.ResultCallback
import com.cylerix.android.novel.briraren.BriraRenActivity
import com.cylerix.android.novel.wallet.view.data.entity.GoodTask

internal class TaskRewardCallback(activity: BriraRenActivity) :
    ResultCallback<GoodTask> {
    private val mActivity: BriraRenActivity = activity
    override fun onSuccess(result: GoodTask?) {
        val task: GoodTask? = result as GoodTask?
        ExcitationVideoEvent.report("welfare_page", "reward")
        mActivity.signDayAdapter.showAll = true
        AgentHelper.getInstance().logBehaviorEvent("bonus_daily_suc")
        if(UserStatusHelper.isAnyVip()) {
            AgentHelper.getInstance().logBehaviorEvent("bonus_vip_get")
        }
    }

    override fun onError(code: Int, message: String?) {
        AgentHelper.getInstance().logBehaviorEvent("bonus_daily_fail")
    }
}

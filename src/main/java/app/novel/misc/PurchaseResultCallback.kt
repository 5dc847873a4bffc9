/*
 * Handles a successful payment check: logs analytics events, refreshes the user's wealth and
 * status, posts events when ad-free or monthly VIP status changes, reloads products, then forwards
 * the result to the wrapped callback. Errors are passed straight through.
 */
package app.novel.misc

import app.account.source.RemindPayDialog
import app.novel.analytics.AgentHelper
import app.report.event.ModuleTimeEvent
import com.cylerix.android.novel.wallet.view.data.entity.OrderInfo
import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult
import g.e.a.d.prompt.UserStatusHelper
import app.util3.common.callback.ResultCallback
import app.util3.event.EventBus

/**
 * 购买结果回调，作用：上报数据
 */
class PurchaseResultCallback(private val order: OrderInfo?, private val callback: ResultCallback<PayCheckResult>?) : ResultCallback<Any> {
    override fun onSuccess(data: Any?) {
        val result = data as PayCheckResult?
        AgentHelper.getInstance().logAllEvent("Sum_Paysuccess")
        val noPromotion = result?.activity_id == 0L
        // Requires order and its create_time, since the !! throws otherwise; duration is the
        // elapsed milliseconds since order creation and is logged only when positive.
        val duration = System.currentTimeMillis() - order?.create_time!!
        if (duration > 0) {
            val event = ModuleTimeEvent()
            event.module = "topup_complete_duration"
            // Tagged as a promotion only when both activity_id and group_id are positive.
            if (!noPromotion &&
                result?.activity_id ?: 0L > 0 && result?.group_id ?: 0L > 0) {
                event.moduleType = "promotion"
                event.activeId = result?.activity_id ?: 0L
                event.activeGid = result?.group_id ?: 0L
            }
            event.duration = duration
            AgentHelper.getInstance().logIggEvent(event)
        }
        if (result?.activity_id != 0L) {
            AgentHelper.getInstance().logBehaviorEvent("promotion_buy_succ")
        }
        RemindPayDialog.saveProduct("")
        // Status is captured before the wealth update so the checks below can detect transitions.
        val oldNoAd = UserStatusHelper.isNoAd(false)
        val oldVip = UserStatusHelper.isAnyMonthlyVip()
        if (result?.user_wealth != null) {
            result?.user_wealth?.let { UserStatusHelper.updateUserWealth(it) }
        }
        UserStatusHelper.requestBonus()
        if (oldNoAd && result?.user_wealth?.is_white == 0) {
            EventBus.getInstance().post("", "EVENT_REMOVE_AD")
        }
        // Fires only on a change from no monthly VIP to VIP caused by the update.
        if (!oldVip && UserStatusHelper.isAnyMonthlyVip()) {
            EventBus.getInstance().post("", "EVENT_SUBSCRIBE_CARD")
        }
        PayManager.loadProducts(1, null, true)
        // Forwarded last, so the wrapped callback sees the already updated user status.
        callback?.onSuccess(result)
    }

    override fun onError(code: Int, error: String?) {
        callback?.onError(code, error)
    }
}

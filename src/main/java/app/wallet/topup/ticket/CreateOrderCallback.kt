/*
 * On a successful order creation, measures the time since startTime, logs it as a ModuleTimeEvent,
 * then passes the OrderInfo on. Errors skip the timing event and go straight to the caller.
 */
package app.wallet.topup.ticket

import app.novel.analytics.AgentHelper
import app.report.event.ModuleTimeEvent
import app.util3.common.callback.ResultCallback
import app.util3.net.callback.AppCallback
import com.cylerix.android.novel.wallet.view.data.entity.OrderInfo

/**
 * Answer of /pay/v2/create_order: reports how long the order took to create (with the promotion
 * it belongs to, if any) and passes the order on.
 */
class CreateOrderCallback(
    private val activityId: Long,
    private val startTime: Long,
    private val groupId: Long,
    private val callback: ResultCallback<Any>
) : AppCallback<OrderInfo>() {

    override fun onSuccess(data: OrderInfo?, code: Int, msg: String?) {
        val duration = System.currentTimeMillis() - startTime
        // A zero or negative duration logs no event, but the order is still passed on below.
        if (duration > 0) {
            val event = ModuleTimeEvent()
            event.module = "topup_create_order_duration"
            // Both ids must be positive to tag the event as a promotion. With either at zero,
            // these fields are left unset.
            if (activityId > 0 && groupId > 0) {
                event.moduleType = "promotion"
                event.activeId = activityId
                event.activeGid = groupId
            }
            event.duration = duration
            AgentHelper.getInstance().logIggEvent(event)
        }
        // Runs after logging, and also when data is null.
        callback.onSuccess(data)
    }

    override fun onError(code: Int, msg: String?) {
        callback.onError(code, msg)
    }
}

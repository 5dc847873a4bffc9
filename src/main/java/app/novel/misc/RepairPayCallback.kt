/*
 * Finishes a repaired payment after the server verifies it again. onError only writes a log line.
 * onSuccess acknowledges the purchase, removes its local order and tracks it with the returned
 * price and buyer flags.
 */
package app.novel.misc

import app.util3.common.callback.ResultCallback
import com.cylerix.android.novel.wallet.view.TopUpActivity
import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult
import app.pay.google.model.RepairDataItem
import app.pay.google.util.PayLogger

class RepairPayCallback(private val repairItem: RepairDataItem) : ResultCallback<PayCheckResult> {

    override fun onError(code: Int, msg: String?) {
       PayLogger.log("string:支付失败 (/pay/check 服务端 李华)")
    }

    override fun onSuccess(p0: PayCheckResult?) {
        val result = p0
        PayManager.ackPurchase(repairItem.googleAckModel, null, null)
        repairItem.googleAckModel?.purchase?.orderId?.let { PayManager.removeLocalOrder(it) }
        // is_pay equal to 1 is passed as true; any other value or a missing user_wealth passes
        // false.
        TopUpActivity.trackPurchase(result?.price?.toString(), result?.is_buy_before, result?.user_wealth?.is_pay == 1, null)
    }

}

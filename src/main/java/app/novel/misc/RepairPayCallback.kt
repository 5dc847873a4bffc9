package app.novel.misc

import app.util3.core.callback.ResultCallback
import com.cylerix.android.novel.wallet.view.TopUpActivity
import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult
import com.syvitia.paysdk.core.model.RepairDataItem
import paysdk.util.PayLogger

/**
 * Finishes a repaired purchase after the server check: acknowledge it, drop the local order, open
 * TopUpActivity.
 */
class RepairPayCallback(private val repairItem: RepairDataItem) : ResultCallback {

    /**
     * Only logs. The purchase stays unacknowledged and its local order is kept.
     */
    override fun onError(code: Int, msg: String?) {
       PayLogger.log("string:支付失败 (/pay/check 服务端 李华)")
    }

    override fun onSuccess(p0: Any?) {
        val result = p0 as PayCheckResult?
        PayManager.instance.ackPurchase(repairItem.getGoogleAckModel(), null, null)
        repairItem.getGoogleAckModel()?.getPurchase()?.b()?.let { PayManager.instance.removeLocalOrder(it) }
        // A null result passes null values. Null wealth makes is_pay count as false.
        TopUpActivity.launch(result?.price?.toString(), result?.is_buy_before(), result?.user_wealth?.is_pay == 1)
    }

}

package app.batchpay

import app.countdown.CountdownManager
import app.util3.callback.result.ResultCallback
import app.util3.net.callback.AppCallback
import com.cylerix.android.novel.wallet.view.data.entity.BatchBuyResult

class PurchaseResultCallback(
    private val callback: ResultCallback<BatchBuyResult?>?
) : AppCallback() {

    /**
     * All countdowns tick before the result is passed on; a result that is not a BatchBuyResult
     * throws on the cast.
     */
    override fun onSuccess(result: Any?, errorCode: Int, errorInfo: String?) {
        val batchBuyResult = result as BatchBuyResult?
        CountdownManager.instance.tickAll()
        callback?.onSuccess(batchBuyResult)
    }

    override fun onFailure(errorCode: Int, errorInfo: String?) {
        callback?.onError(errorCode, errorInfo)
    }
}

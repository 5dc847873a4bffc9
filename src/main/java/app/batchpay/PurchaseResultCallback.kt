/*
 * Adapts the purchase request's AppCallback to a ResultCallback. On success it calls
 * CountdownManager.tickAll() before passing the result on. Failures pass the code and message
 * through unchanged, and a null callback drops both.
 */
package app.batchpay

import app.countdown.CountdownManager
import app.util3.common.callback.ResultCallback
import app.util3.net.callback.AppCallback
import com.cylerix.android.novel.wallet.view.data.entity.BatchBuyResult

class PurchaseResultCallback(
    private val callback: ResultCallback<BatchBuyResult?>?
) : AppCallback<BatchBuyResult>() {

    override fun onSuccess(result: BatchBuyResult?, errorCode: Int, errorInfo: String?) {
        val batchBuyResult = result as BatchBuyResult?
        CountdownManager.tickAll()
        callback?.onSuccess(batchBuyResult)
    }

    override fun onFailure(errorCode: Int, errorInfo: String?) {
        callback?.onError(errorCode, errorInfo)
    }
}

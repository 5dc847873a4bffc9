/*
 * Posts two chapter requests through the shared HttpClient. purchaseChapters sends the book,
 * chapter ids, the payment method and auto_purchase = 1, and wraps the callback in
 * PurchaseResultCallback. calcTotalPrice sends the book and ids, and CalcPriceCallback adapts the
 * AppCallback result to a ResultCallback. A null chapter array is sent as a null value, and a null
 * callback drops the outcome.
 */
package app.batchpay

import androidx.lifecycle.ViewModel
import app.core.http.HttpClient
import app.util3.common.callback.ResultCallback
import app.util3.net.callback.AppCallback
import com.cylerix.android.novel.wallet.view.data.entity.BatchBuyResult
import com.cylerix.android.novel.wallet.view.data.entity.PayInfo

class BatchBuyViewModel : ViewModel() {

    fun purchaseChapters(
        bookId: Long,
        chapterIds: Array<String>?,
        paymentMethod: Int,
        callback: ResultCallback<BatchBuyResult?>?
    ) {
        val params = HashMap<String, Any?>()
        params["book_id"] = bookId
        // Converted to a List so the id array can be serialized as a list.
        params["chapter_ids"] = chapterIds?.toList()
        params["auto_purchase"] = 1
        params["payment_method"] = paymentMethod
        HttpClient.getInstance().post("/chapter/purchase", params, PurchaseResultCallback(callback))
    }

    /**
     * Passes a success or failure straight through to the wrapped callback, if one is set.
     */
    class CalcPriceCallback(private val callback: ResultCallback<PayInfo?>?) : AppCallback<PayInfo>() {

        override fun onSuccess(result: PayInfo?, errorCode: Int, errorInfo: String?) {
            val payInfo = result as PayInfo?
            callback?.onSuccess(payInfo)
        }

        override fun onFailure(errorCode: Int, errorInfo: String?) {
            callback?.onError(errorCode, errorInfo)
        }
    }

    fun calcTotalPrice(
        bookId: Long,
        chapterIds: Array<String>?,
        callback: ResultCallback<PayInfo?>?
    ) {
        val params = HashMap<String, Any?>()
        params["book_id"] = bookId
        params["chapter_ids"] = chapterIds?.toList()
        HttpClient.getInstance().post("/chapter/calc_total_price", params, CalcPriceCallback(callback))
    }
}

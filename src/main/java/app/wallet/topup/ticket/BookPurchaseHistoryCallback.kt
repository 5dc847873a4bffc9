/*
 * Passes the purchase-history response on to a ResultCallback<Any>: errors go through unchanged,
 * and a successful list is copied into a new mutable list, while null stays null.
 */
package app.wallet.topup.ticket

import com.cylerix.android.novel.wallet.view.data.entity.BookPurchaseHistoryItem
import app.util3.common.callback.ResultCallback
import app.util3.net.callback.AppCallback

class BookPurchaseHistoryCallback(private val callback: ResultCallback<Any>) : AppCallback<List<BookPurchaseHistoryItem>>() {
    override fun onError(errorCode: Int, msg: String?) {
        callback.onError(errorCode, msg)
    }

    override fun onSuccess(obj: List<BookPurchaseHistoryItem>?, code: Int, msg: String?) {
        @Suppress("UNCHECKED_CAST")
        val data = obj?.toMutableList()
        callback.onSuccess(data)
    }
}

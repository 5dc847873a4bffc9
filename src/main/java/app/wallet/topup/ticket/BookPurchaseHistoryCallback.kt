package app.wallet.topup.ticket

import com.cylerix.android.novel.wallet.view.data.entity.BookPurchaseHistoryItem
import base.callback.ResultCallback
import base.net.AppCallback

/**
 * Adapts AppCallback to ResultCallback. Errors pass through unchanged, and a null body arrives as
 * a null list.
 */
class BookPurchaseHistoryCallback(private val callback: ResultCallback<List<BookPurchaseHistoryItem>>) : AppCallback() {
    override fun onError(errorCode: Int, msg: String?) {
        callback.onError(errorCode, msg)
    }

    override fun onSuccess(obj: Any?, code: Int, msg: String?) {
        @Suppress("UNCHECKED_CAST")
        val data = obj as List<BookPurchaseHistoryItem>?
        callback.onSuccess(data)
    }
}

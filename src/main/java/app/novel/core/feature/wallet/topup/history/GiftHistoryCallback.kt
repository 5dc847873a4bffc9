/*
 * Forwards each reply to the GiftHistoryActivity. A success hands over a fresh mutable copy of the
 * list, or null when the reply had none. An error passes the code and message unchanged.
 */
package app.novel.core.feature.wallet.topup.history

import app.util3.net.callback.AppCallback
import com.cylerix.android.novel.wallet.view.GiftHistoryActivity
import com.cylerix.android.novel.wallet.view.data.entity.GiftHistoryItem

/** Answer of /gift/record: one page of records, handed to the list screen (a null page ends the list). */
class GiftHistoryCallback(private val activity: GiftHistoryActivity) : AppCallback<List<GiftHistoryItem>>() {

    override fun onSuccess(data: List<GiftHistoryItem>?, code: Int, msg: String?) {
        // toMutableList copies the list, so the screen can change its own list without touching
        // the reply's.
        activity.onSuccess(data?.toMutableList())
    }

    override fun onError(code: Int, msg: String?) {
        activity.onError(code, msg)
    }
}

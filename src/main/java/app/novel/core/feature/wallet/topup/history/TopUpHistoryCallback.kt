/*
 * Forwards each reply to the TopUpHistoryActivity. A success hands over a new mutable copy of the
 * records, or null if the reply carried none. An error passes the code and message unchanged.
 */
package app.novel.core.feature.wallet.topup.history

import app.util3.net.callback.AppCallback
import com.cylerix.android.novel.wallet.view.TopUpHistoryActivity
import com.cylerix.android.novel.wallet.view.data.entity.TopUpHistoryItem

/** Answer of /pay/record: one page of records, handed to the list screen (a null page ends the list). */
class TopUpHistoryCallback(private val activity: TopUpHistoryActivity) : AppCallback<List<TopUpHistoryItem>>() {

    override fun onSuccess(data: List<TopUpHistoryItem>?, code: Int, msg: String?) {
        // The copy lets the screen edit its list freely, separate from the reply's.
        activity.onSuccess(data?.toMutableList())
    }

    override fun onError(code: Int, msg: String?) {
        activity.onError(code, msg)
    }
}

/*
 * Handles the ticket-list response by sorting it latest expire_time first and publishing a copy to
 * viewModel.ticketList before the list goes to the optional callback.
 */
package app.wallet.topup.ticket

import com.cylerix.android.novel.wallet.view.data.entity.BookTicketListItem
import app.util3.common.callback.ResultCallback
import app.util3.net.callback.AppCallback
import java.util.ArrayList

internal class TicketListLoader(private val viewModel: BookTicketViewModel, private val callback: ResultCallback<MutableList<BookTicketListItem>>?) : AppCallback<Any>() {
    override fun onError(errorCode: Int, msg: String?) {
        callback?.onError(errorCode, msg)
        viewModel.loading.value = false
    }

    override fun onSuccess(obj: Any?, code: Int, msg: String?) {
        @Suppress("UNCHECKED_CAST")
        val ticketList = obj as MutableList<BookTicketListItem>?
        val oldList = ArrayList<BookTicketListItem>()
        // The sort runs in place, so the callback also receives the sorted list; a null response
        // publishes an empty list and passes null on.
        ticketList?.let { remoteList ->
            if (remoteList.size > 1) {
                // Immediate adjustment sorting
                remoteList.sortWith(ExpireTimeDescComparator())
            }
            oldList.addAll(remoteList)
        }
        viewModel.ticketList.value = oldList
        callback?.onSuccess(ticketList)
        // Loading is cleared last on both paths, after the callback has run.
        viewModel.loading.value = false
    }
}

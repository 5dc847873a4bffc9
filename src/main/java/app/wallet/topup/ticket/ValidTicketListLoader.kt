/*
 * Handles the ticket-list response by keeping tickets whose status equals STATUS_BOOK_TICKECT_OK.
 * It publishes them, earliest expiry first, to validTickets and the subset close to expiry to
 * expiringTickets. The callback gets the raw, unfiltered list, and loading is cleared last on both
 * paths.
 */
package app.wallet.topup.ticket

import com.cylerix.android.novel.wallet.view.data.entity.BookTicketListItem
import com.cylerix.android.novel.wallet.view.data.entity.STATUS_BOOK_TICKECT_OK
import app.util3.common.callback.ResultCallback
import app.util3.net.callback.AppCallback
import java.util.ArrayList

/** Loader callback for valid vouchers */
internal class ValidTicketListLoader(private val viewModel: BookTicketViewModel, private val callback: ResultCallback<List<BookTicketListItem>>?) : AppCallback<Any>() {
    override fun onError(errorCode: Int, msg: String?) {
        callback?.onError(errorCode, msg)
        viewModel.loading.value = false
    }

    override fun onSuccess(obj: Any?, code: Int, msg: String?) {
        @Suppress("UNCHECKED_CAST")
        val ticketList = obj as List<BookTicketListItem>?
        val validList = ArrayList<BookTicketListItem>()
        val ticketInTheExpiringThreshold = ArrayList<BookTicketListItem>()
        if (ticketList != null) {
            var ticket: BookTicketListItem
            // A ticket counts as expiring when expire_time minus the current millisecond time is
            // between 1 and expireThreshold. With a threshold of 86400000, a ticket one hour out
            // (3600000 left) qualifies, while an expired ticket or a null expire_time, taken as 0,
            // does not.
            val resolver: (Long?) -> Boolean = { value ->
                val valueLong = (value ?: 0L) - System.currentTimeMillis()
                valueLong >= 1 && valueLong <= viewModel.expireThreshold
            }
            for (i in 0 until ticketList.size) {
                ticket = ticketList[i]
                if (ticket.status == STATUS_BOOK_TICKECT_OK) {
                    /**Valid vouchers
                     * */
                    validList.add(ticket)
                    /**Add vouchers that are about to expire
                     * */
                    if (resolver(ticket.expire_time)) {
                        // This list keeps the server's order; only validList is sorted below.
                        ticketInTheExpiringThreshold.add(ticket)
                    }
                }
            }
        }
        if (validList.size > 1) {
            // Immediate adjustment sorting
            validList.sortWith(ExpireTimeAscComparator())
        }
        viewModel.validTickets.value = validList
        viewModel.expiringTickets.value = ticketInTheExpiringThreshold
        callback?.onSuccess(ticketList)
        viewModel.loading.value = false
    }
}

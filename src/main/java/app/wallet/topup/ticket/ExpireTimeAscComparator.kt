/*
 * Sorts tickets by expire_time from earliest to latest; compareValues places tickets with a null
 * expire_time first.
 */
package app.wallet.topup.ticket

import com.cylerix.android.novel.wallet.view.data.entity.BookTicketListItem

/** Ticket expiration time ascending顺序
 * */
internal class ExpireTimeAscComparator : Comparator<BookTicketListItem> {

    override fun compare(o1: BookTicketListItem, o2: BookTicketListItem): Int {
        val time1 = o1.expire_time
        val time2 = o2.expire_time
        return compareValues(time1, time2)
    }
}

/*
 * Sorts tickets by expire_time from latest to earliest by swapping the arguments to compareValues,
 * so a null expire_time sorts last.
 */
package app.wallet.topup.ticket

import com.cylerix.android.novel.wallet.view.data.entity.BookTicketListItem

/**Ticket expiration time descending逆序
 * */
internal class ExpireTimeDescComparator : Comparator<BookTicketListItem> {

    override fun compare(o1: BookTicketListItem, o2: BookTicketListItem): Int {
        val time1 = o2.expire_time
        val time2 = o1.expire_time
        return compareValues(time1, time2)
    }
}

/*
 * Reads the first and last visible positions from the layout manager and passes each matching
 * adapter item to the activity's recordBookShow.
 */
package app.novel.booklist.view

import androidx.recyclerview.widget.LinearLayoutManager
import com.cylerix.android.novel.book.booklist.view.BookListActivity

/**
 * Posted after a page of books is shown: records the books now on screen as shown, as the scroll
 * listener does once scrolling stops.
 */
class BookListScrollRunnable(
    private val layoutManager: LinearLayoutManager,
    private val activity: BookListActivity
) : Runnable {

    override fun run() {
        // With no adapter there is nothing to record.
        val items = activity.adapter?.items ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // The layout manager returns -1 when no rows are laid out, so the method stops here.
        if (first < 0 || last < first) {
            return
        }
        // The list has a header slot before the items, as in BookListScrollListener.
        val from = (first - 1).coerceAtLeast(0)
        val to = last.coerceAtMost(items.size)
        for (i in from until to) {
            activity.recordBookShow(items[i])
        }
    }
}

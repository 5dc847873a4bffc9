/*
 * Calls reportBookShows on the given view each time the list comes to rest, so book exposure is
 * reported after a scroll ends rather than during it; onScrolled does nothing.
 */
package app.countdown

import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.book.cheap.DiscoverCheapPacketView

class CheapPacketScrollListener(val view: DiscoverCheapPacketView) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        view.reportBookShows()
    }
}

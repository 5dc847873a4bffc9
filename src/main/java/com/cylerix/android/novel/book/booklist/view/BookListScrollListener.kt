/*
 * When scrolling stops, finds the books on screen in BookListActivity's list and passes each one
 * to the activity's recordBookShow.
 */
package com.cylerix.android.novel.book.booklist.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.google.android.gms.common.util.CollectionUtils

class BookListScrollListener(
	val layoutManager: LinearLayoutManager,
	val activity: BookListActivity
) : RecyclerView.OnScrollListener() {

	// Records the books on screen once scrolling has stopped
	override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
			// The start index is the first visible position minus one, and the last visible
			// position is the exclusive end. Example: positions 3 to 8 visible over 20 items give
			// subList(2, 8), so items 2 to 7 are reported. A negative start clamps to 0, and an
			// end past the list clamps to its size.
			val firstIndex = layoutManager.findFirstVisibleItemPosition() - 1
			if (activity.adapter != null) {
				var visibleBooks: List<BookInfo>? = null
				if (!CollectionUtils.isEmpty(activity.adapter?.items)) {
					val items = activity.adapter?.items
					if (items != null) {
						visibleBooks = items.subList(
							if (firstIndex < 0) 0 else firstIndex,
							if (lastVisiblePosition > items.size) items.size else lastVisiblePosition
						)
					}
					for (info in visibleBooks!!) {
						activity.recordBookShow(info)
					}
				}
			}
		}
	}
}

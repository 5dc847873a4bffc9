/*
 * Handles a tap on a ranked book. It first logs a click module event with the book's name and id,
 * its row position and the owning fragment's rank type key, then opens the details screen for that
 * book in the fragment's context.
 */
package app.book.rank.view

import app.book.rank.adapter.BookRankAdapter
import app.novel.analytics.AgentHelper
import app.report.event.ModuleActionEvent
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novelcore.book.entity.BookInfo

class BookClickListener(private val owner: RankFragment) :
    BookRankAdapter.OnBookClickListener {
    override fun onBookClick(position: Int, bookInfo: BookInfo) {
        val event = ModuleActionEvent()
        event.moduleType = "bookTop"
        event.path = "default"
        event.moduleId = (-99).toString()
        event.title = bookInfo.book_name
        event.category = owner.getRankTypeKey()
        event.action = "click"
        event.bookId = bookInfo.book_id
        // num carries the adapter position unchanged, so the logged index is the row that was
        // tapped.
        event.num = position
        AgentHelper.getInstance().logModuleEvent(event)
        NovelDetailsActivity.openDetails(
            owner.requireContext(),
            bookInfo.book_id
        )
    }
}

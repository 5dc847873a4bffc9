/*
 * Chooses the load call from the activity's state in a fixed order: a card wins over a tag, and a
 * tag over a category id. With none of them, or with a presenter of another type, nothing loads.
 * The same object also serves as a Runnable that does the same thing.
 */
package app.novel.booklist.view

import app.novel.booklist.presenter.BookListPresenter
import com.cylerix.android.novel.book.booklist.view.BookListActivity
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener

/**
 * Loads the next page of whatever the book list screen shows: the card's books, the tag's books or
 * the category's books (the presenter keeps the page count).
 */
class BookListLoadMoreListener(private val activity: BookListActivity) : OnLoadMoreListener, Runnable {

    override fun onLoadMore() {
        // A presenter that is null or is not a BookListPresenter ends the call without loading.
        val presenter = activity.presenter as? BookListPresenter<*> ?: return
        val card = activity.cardInfo
        val tag = activity.tagInfo
        when {
            card != null -> presenter.loadBookCards(card.cardId, activity.isTiledView)
            tag != null -> presenter.loadTagBooks(tag.tag_id)
            activity.categoryId != BookListActivity.DEFAULT_CATEGORY_ID -> presenter.loadCategoryBooks(activity.categoryId)
        }
    }

    override fun run() = onLoadMore()
}

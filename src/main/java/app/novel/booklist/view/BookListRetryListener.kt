/*
 * Each run builds a new BookListLoadMoreListener, so a retry makes the same card, tag or category
 * choice as loading more.
 */
package app.novel.booklist.view

import com.cylerix.android.novel.book.booklist.view.BookListActivity

/**
 * Retry from the error view: asks for the page that failed again (see BookListLoadMoreListener).
 */
class BookListRetryListener(private val activity: BookListActivity) : Runnable {

    override fun run() {
        BookListLoadMoreListener(activity).onLoadMore()
    }
}

/*
 * Presenter output: pages of books, with isAll marking the last page, or error codes.
 */
package app.novel.booklist.view

import app.util3.mvp.view.BaseView
import com.cylerix.android.novelcore.book.entity.BookInfo

interface BookListView : BaseView {
    fun showError(code: Int)
    fun showBooks(items: ArrayList<BookInfo>?, isAll: Boolean, isFresh: Boolean)
}

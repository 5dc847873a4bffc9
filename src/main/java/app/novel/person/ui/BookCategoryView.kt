/*
 * MVP view contract for showing a book's category info or an empty-category state.
 */
package app.novel.person.ui

import app.util3.mvp.view.BaseView
import com.cylerix.android.novelcore.book.entity.BookCategoryInfo

interface BookCategoryView: BaseView {
    fun showBookCategory(data: BookCategoryInfo)

    fun showCategoryEmpty()
}

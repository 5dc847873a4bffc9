/*
 * Callbacks the rank presenter drives: a page of books with paging flags, genre categories, and a
 * separate error code for each.
 */
package app.book.rank.view

import app.util3.mvp.view.BaseView
import com.cylerix.android.novelcore.book.entity.BookCategoryInfo
import com.cylerix.android.novelcore.book.entity.BookInfo

interface RankView : BaseView {
    fun showRankList(rankList: List<BookInfo>?, noMore: Boolean, isRefresh: Boolean)

    fun showRankError(type: Int)

    fun showCategories(categories: BookCategoryInfo?)

    fun showCategoryError(errorCode: Int)
}

package app.discover.carousel

import app.util3.mvp.view.BaseView
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo

/**
 * Declares view callbacks for showing a page of card items or a card state, each flagged as cached
 * and refresh, plus refresh completion and books.
 */
interface DiscoverListView : BaseView {

    fun showCardList(page: Int, cards: List<HomeCardItemInfo>, isCache: Boolean, isRefresh: Boolean)

    fun showCardState(state: Int, isCache: Boolean, isRefresh: Boolean)

    fun onRefreshComplete()

    fun showBooks(books: List<BookInfo>?)
}

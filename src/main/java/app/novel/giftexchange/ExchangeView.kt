package app.novel.giftexchange

import app.util3.mvp.view.BaseView
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.GiftExchangeResultInfo

/**
 * The gift-code screen as its presenter sees it.
 */
interface ExchangeView : BaseView {
    /** Books recommended under the form; null when they could not be loaded. */
    fun showRecommendList(recommendList: List<BookInfo>?)

    /** A code was exchanged: stat 0 with what it gave. */
    fun onExchangeResult(stat: Int, result: GiftExchangeResultInfo?)

    /** The exchange was refused (stat = the server's code) or failed. */
    fun showExchangeError(stat: Int, msg: String?)
}

/*
 * Takes a book list result. On success it reports a non-null list as recommendations under "home_"
 * and then passes the list, even null, to the view. On error it only ends the view's refresh.
 */
package app.home.presenter

import app.report.event.BookRecommendEvent
import app.util3.common.callback.ResultCallback
import com.cylerix.android.novelcore.book.entity.BookInfo

class CardCacheCallback(val presenter: DiscoverCardPresenter<*>) : ResultCallback<List<BookInfo>> {

    override fun onSuccess(banners: List<BookInfo>?) {
        banners?.let {
            BookRecommendEvent.reportRecommend(it,"home_")
        }
        presenter.getView()?.showBooks(banners)
    }

    override fun onError(code: Int, err: String?) {
        presenter.getView()?.onRefreshComplete()
    }
}

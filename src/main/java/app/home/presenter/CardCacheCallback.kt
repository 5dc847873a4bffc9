package app.home.presenter

import app.report.event.BookRecommendEvent
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import lib.common.mvp.callback.ResultCallback

class CardCacheCallback(val presenter: DiscoverCardPresenter<*>) : ResultCallback<List<HomeCardItemInfo>> {

    /**
     * Reports the whole list under the bare "home_" prefix, then passes banners on to showBooks,
     * even when it is null.
     */
    override fun onSuccess(banners: List<HomeCardItemInfo>?) {
        banners?.let {
            BookRecommendEvent.reportRecommend(it,"home_")
        }
        presenter.view?.get()?.showBooks(banners)
    }

    override fun onError(code: Int, err: String?) {
        presenter.view?.get()?.onRefreshComplete()
    }
}

/*
 * Loads one rank page of 10 items through the rank API and hands the parsed result to the view
 * together with its type and page. A null result is reported as error -1004, and API failures pass
 * their own code through to showError.
 */
package app.rank.presenter

import app.book.rank.view.BookRankView
import app.util2.AppUtils
import com.cylerix.android.novelcore.book.bookrank.entity.BookRankResultInfo
import app.util3.common.callback.ResultCallback
import app.util3.mvp.BasePresenter

class BookRankPresenter<T : BookRankView> : BasePresenter<T>() {

    fun loadRankPage(type: Int, day: Int, page: Int) {
        AppUtils.getInstance().getRankApi().loadRank(type, day, page,
            10, object : ResultCallback<Any?> {
                override fun onSuccess(`object`: Any?) {
                    val result = `object` as BookRankResultInfo?
                    if (result != null) {
                        view?.get()?.showRankResult(result, type, page)
                    } else {
                        view?.get()?.showError(-1004)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    view?.get()?.showError(code)
                }
            })
    }
}

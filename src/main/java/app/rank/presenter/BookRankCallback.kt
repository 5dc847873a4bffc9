/*
 * Handles the reply to a load-more rank request. A non-null list is appended to the cached
 * LocalRankResultInfo, which also takes the total, the page from pageRef, the type and the day,
 * and is stored back under "type,day". The view is then told whether every item has been loaded.
 */
package app.rank.presenter

import com.cylerix.android.novelcore.book.bookrank.entity.BookRankResultInfo
import com.cylerix.android.novelcore.book.bookrank.entity.LocalRankResultInfo
import app.util3.common.callback.ResultCallback
import kotlin.jvm.internal.Ref

class BookRankCallback(
    private val result: LocalRankResultInfo?, private val pageRef: Ref.IntRef,
    private val type: Int, private val day: Int, private val presenter: RankListPresenter<*>
) :
    ResultCallback<Any?> {

    override fun onSuccess(`object`: Any?) {
        val info = `object` as BookRankResultInfo?
        if (info?.list != null) {
            result!!.totalCount = info.total_count
            result.index = pageRef.element
            result.type = type
            result.isNewData = true
            result.lastDay = day
            result.list.addAll(info.list)
            presenter.cache?.put("$type,$day", result)
        }
        // Passes false, unlike the first-page paths. The done flag compares the accumulated size
        // with totalCount: for example, 40 of 45 is not done.
        presenter.view?.get()?.showRankList(
            info?.list, result!!.list.size >= result.totalCount,
            false
        )
    }

    override fun onError(code: Int, message: String?) {
        presenter.view?.get()?.showRankError(code)
    }
}

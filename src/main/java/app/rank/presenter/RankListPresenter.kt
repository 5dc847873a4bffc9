/*
 * Drives the paged rank list for a RankView. loadList looks in a cache keyed by "type,day", then
 * shows the cached items, fetches page 1 through RankListCallback, or requests the next page
 * through BookRankCallback. Both callbacks update a LocalRankResultInfo, put it back in the cache
 * and then call showRankList.
 */
package app.rank.presenter

import app.book.rank.view.RankView
import app.settings.AppPrefs
import app.util2.AppUtils
import com.cylerix.android.novelcore.book.bookrank.entity.BookRankResultInfo
import com.cylerix.android.novelcore.book.bookrank.entity.LocalRankResultInfo
import com.cylerix.android.novelcore.book.entity.BookCategoryInfo
import com.google.android.gms.common.util.CollectionUtils
import app.util3.common.callback.ResultCallback
import app.util3.mvp.BasePresenter
import app.util3.tools.JsonUtils
import kotlin.jvm.internal.Ref
import java.util.HashMap

/**
 * Rank:榜单分页列表显示
 */
class RankListPresenter<T : RankView> : BasePresenter<T>() {
    var category: BookCategoryInfo? = null
    /**
     * Keyed as "type,day", for example "1,7"; it is cleared together with the presenter in clear.
     */
    var cache: HashMap<String, LocalRankResultInfo>? = null

    override fun clear() {
        super.clear()
        cache?.clear()
    }

    fun loadList(type: Int, day: Int, isLoadMore: Boolean) {
        var result = cache?.get("$type,$day")
        if (result == null) {
            result = LocalRankResultInfo()
        }

        if (isLoadMore) {
            // A totalCount of -1 also lets a request through; otherwise another page is requested
            // only while fewer items are held than the total, for example 20 of 55.
            if (result.totalCount == -1 || result.totalCount > (result.list?.size ?: 0)) {
                val localResult = cache?.get("$type,$day")
                val pageRef = Ref.IntRef()
                // The next page is one past the last loaded index, so an index of 2 requests page
                // 3.
                pageRef.element = localResult!!.index + 1

                val callback = BookRankCallback(localResult, pageRef, type, day, this)

                AppUtils.getInstance().getRankApi().loadRank(type, day, pageRef.element,
                    20, callback)
            }
        } else {
            if (CollectionUtils.isEmpty(result.list)) {
                fetchRankPage(type, day, 1, result)
            } else {
                view?.get()?.showRankList(
                    result.list, result.list.size >= result.totalCount,
                    true
                )
                // Cached items are shown at once, and page 1 is fetched again when they are not
                // marked as new data.
                if (!result.isNewData) {
                    fetchRankPage(type, day, 1, result)
                }
            }
        }
    }

    fun fetchRankPage(type: Int, day: Int, page: Int, result: LocalRankResultInfo) {
        AppUtils.getInstance().getRankApi().loadRank(type, day, page, 20,
            RankListCallback(result, page, type, day, this))
    }

    /**
     * 从服务器加载的分页数据都会执行该回调
     */
    class RankListCallback(
        private val result: LocalRankResultInfo, private val page: Int,
        private val type: Int, private val day: Int,
        private val presenter: RankListPresenter<*>
    ) :
        ResultCallback<Any?> {

        override fun onSuccess(`object`: Any?) {
            val info = `object` as BookRankResultInfo?
            if (info?.list != null) {
                result.totalCount = info.total_count
                result.index = page
                result.type = type
                result.isNewData = true
                result.lastDay = day
                // This callback replaces the list with a fresh one instead of appending to it.
                result.list = ArrayList()
                result.list.addAll(info.list)
                // Only type 1 results are also saved to AppPrefs as JSON under
                // SAVE_RANK_PAGE_INFO.
                if (type == 1) {
                    val json = JsonUtils.gson.toJson(result)
                    AppPrefs.putString("SAVE_RANK_PAGE_INFO", json)
                }
                presenter.cache?.put("$type,$day", result)
            }
            // Passes true, as loadList does for cached lists; BookRankCallback passes false for
            // appended pages.
            presenter.view?.get()?.showRankList(
                info?.list,
                result.list.size >= result.totalCount,
                true
            )
        }

        override fun onError(code: Int, message: String?) {
            presenter.view?.get()?.showRankError(code)
        }
    }
}

/*
 * Loads one discover page's cards, optionally showing a cached list first, and pages through
 * /index/cardPage into a DiscoverListView. loadCards resets the shared page counter, cache flag
 * and start time, then calls requestCards, which can be called again for later pages. Each request
 * marks whether the page was already fetched today, using a date-keyed record in shared
 * preferences. Successful first pages are saved to AppPrefs, and load timing and recommendation
 * exposure are reported.
 */
package app.home.presenter

import android.text.TextUtils
import app.core.CoreModule
import app.discover.carousel.DiscoverListView
import app.core.http.HttpClient
import app.novel.analytics.AgentHelper
import app.novel.net.callback.ListCallback
import app.report.event.BookRecommendEvent
import app.report.event.ModuleTimeEvent
import app.report.event.PageTimeoutEvent
import app.settings.AppPrefs
import app.settings.IntegerListMapTypeToken
import app.settings.IntegerListMapTypeTokenAlt
import app.settings.UserSettings
import app.util2.AppUtils
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import com.google.android.gms.common.util.CollectionUtils
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import app.util3.AppUtils as CommonUtils
import app.util3.common.callback.ResultCallback
import app.util3.mvp.BasePresenter
import app.util3.tools.DateUtils
import app.util3.tools.JsonUtils
import app.util3.tools.SharedPrefs

class DiscoverCardPresenter<T : DiscoverListView> : BasePresenter<T>() {

    /**
     * Last page number requested: right after loadCards it is 0, so the next request asks for page
     * 1 and the one after for 2. It is rolled back when a request fails.
     */
    private var pageCount: Int = 0
    /**
     * Set true only when the cached list was shown; it is passed to the view with every state
     * change.
     */
    private var hasCachedCards: Boolean = false
    /**
     * Start of the current load in milliseconds; zero means timing is already reported or
     * abandoned.
     */
    private var loadStartTime: Long = 0

    /**
     * Resets all state, so a repeat call restarts from page 1. With useCache, the network request
     * follows the cache read whether that read succeeds or fails.
     */
    fun loadCards(pageId: Int, useCache: Boolean, loadType: Int) {
        loadStartTime = System.currentTimeMillis()
        hasCachedCards = false
        pageCount = 0
        if (useCache) {
            Single.create(CardCacheLoader(pageId))
                .compose(CommonUtils::applySchedulers)
            .subscribe(object : SingleObserver<List<HomeCardItemInfo>> {

                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }
                override fun onSuccess(t: List<HomeCardItemInfo>) {
                    hasCachedCards = true
                    view?.get()?.showCardList(pageId, t, true, true)
                    requestCards(pageId, useCache, loadType)
                }
                override fun onError(e: Throwable) {
                    requestCards(pageId, useCache, loadType)
                }
            })
        } else {
            requestCards(pageId, useCache, loadType)
        }
    }

    /**
     * When offline it reports -1002 and returns before pageCount is touched, so no page number is
     * used up.
     */
    fun requestCards(pageId: Int, useCache: Boolean, loadType: Int) {
        if (!CommonUtils.isNetworkConnected(CoreModule.appContext)) {
            view?.get()?.showCardState(-1002, hasCachedCards, useCache)
            loadStartTime = 0
            return
        }
        val pageIndex = ++pageCount
        val callback = AppUtils.getInstance().listRequest
        val params = HashMap<String, Any>()
        params["page_id"] = pageId
        params["p"] = pageIndex
        params["l"] = 4
        // 当天是否已请求过该页面
        val settings = UserSettings.getInstance()
        val context = CoreModule.appContext
        val today = DateUtils.format(System.currentTimeMillis(), DateUtils.DATE_FORMAT)
        // The stored JSON maps a formatted date to the page ids already requested on that date.
        val savedJson = SharedPrefs.getInstance(context).prefs.getString("SAVE_CURRENT_DATE_REFRESH_PAGE_ID", "")
        var refreshedToday = false
        if (!TextUtils.isEmpty(savedJson)) {
            val pageMap: Map<String, List<Int>>? = JsonUtils.gson.fromJson(savedJson, IntegerListMapTypeToken(settings).type)
            if (pageMap != null && pageMap.containsKey(today) && (pageMap[today] as List<Int>).contains(pageId)) {
                refreshedToday = true
            }
        }
        // The first request of the day for a page, whatever its page number, sends is_first 1 and
        // records the id; later ones send 0.
        if (refreshedToday) {
            params["is_first"] = 0
        } else {
            val userSettings = UserSettings.getInstance()
            val appContext = CoreModule.appContext
            val date = DateUtils.format(System.currentTimeMillis(), DateUtils.DATE_FORMAT)
            val json = SharedPrefs.getInstance(appContext).prefs.getString("SAVE_CURRENT_DATE_REFRESH_PAGE_ID", "")
            var refreshMap: MutableMap<String, MutableList<Int>>? = null
            if (!TextUtils.isEmpty(json)) {
                refreshMap = JsonUtils.gson.fromJson(json, IntegerListMapTypeTokenAlt(userSettings).type)
            }
            if (refreshMap == null) {
                refreshMap = HashMap()
            }
            val pageIds: MutableList<Int>
            // A missing key for today drops all older dates, so the record keeps one day. Example:
            // {d1:[3]} on day d2 for page 5 becomes {d2:[5]}.
            if (!refreshMap.containsKey(date)) {
                refreshMap.clear()
                pageIds = ArrayList()
            } else {
                pageIds = refreshMap[date] as MutableList<Int>
            }
            pageIds.add(pageId)
            refreshMap[date] = pageIds
            SharedPrefs.getInstance(appContext).prefs.edit()
                .putString("SAVE_CURRENT_DATE_REFRESH_PAGE_ID", JsonUtils.gson.toJson(refreshMap)).apply()
            params["is_first"] = 1
        }
        HttpClient.getInstance().request("/index/cardPage", params, ListCallback(callback, object : ResultCallback<List<HomeCardItemInfo>> {
                override fun onSuccess(cards: List<HomeCardItemInfo>?) {
                    AgentHelper.getInstance().logBehaviorEvent("discover_loading_succ")
                    // Timing is reported once per cached load of type 0 or 1, then zeroed so later
                    // pages skip it. A 6200 ms load logs a timeout and the duration; a 3000 ms
                    // load logs only the duration.
                    if (loadStartTime > 0 && useCache && (loadType == 0 || loadType == 1)) {
                        val timeSpan = System.currentTimeMillis() - loadStartTime
                        if(timeSpan > 5 * 1000) {
                            PageTimeoutEvent.report11("discover", timeSpan)
                        }
                        val event  = ModuleTimeEvent()
                        event.duration = timeSpan
                        event.module = "discover_loading_time"
                        AgentHelper.getInstance().logIggEvent(event)
                        loadStartTime = 0
                    }

                    val isFirstPage = pageIndex <= 1
                    if (loadType == 0 || loadType == 1) {
                        if (isFirstPage) {
                            // Only a non-empty first page from load type 0 or 1 is stored, keyed
                            // by the page id.
                            if (!CollectionUtils.isEmpty(cards)) {
                                val strJson = JsonUtils.gson.toJson(cards)
                                AppPrefs.saveString("SAVE_DISCOVER_PAGE_ID_INFO_NEW$pageId", strJson)
                            }
                        }
                    }
                    // 过滤掉空 Cell
                    val list = ArrayList<HomeCardItemInfo>()
                    if (cards != null){
                        for (cell in cards) {
                            // Cards of type 2 without books are dropped; a null response gives the
                            // view an empty list.
                            if (cell.cardType == 2 && cell.bookItems.size <= 0) {
                                continue
                            }
                            list.add(cell)
                        }
                    }
                    view?.get()?.showCardList(pageId, list, isFirstPage, false)
                    // Exposure uses the unfiltered response, so dropped cards are reported too,
                    // for both book items and discount books.
                    cards?.let {
                            bannerCell ->
                        bannerCell.forEach {
                            BookRecommendEvent.reportRecommend(it.bookItems, "home_" + it.cardName)
                            BookRecommendEvent.reportRecommend(it.discountData?.books, "home_" + it.cardName)
                        }
                    }
                }
                // Undoing the increment makes the next call ask for the same page again.
                override fun onError(code: Int, err: String?) {
                    --pageCount
                    AgentHelper.getInstance().logBehaviorEvent("discover_loading_fail")
                    loadStartTime = 0
                    // Only -1003 on a cached load of type 0 or 1 is reported as a timeout, with a
                    // fixed duration.
                    if (useCache && (loadType == 0 || loadType == 1)) {
                        if (code == -1003) {
                            PageTimeoutEvent.report11("discover", 9999999L)
                        }
                    }
                    view?.get()?.showCardState(code, hasCachedCards, useCache)
                }
            }))
    }
}

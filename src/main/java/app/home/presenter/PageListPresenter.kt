/*
 * Loads the discover page list into a DiscoverHotView. It can show a cached list first and then
 * always ask /index/pageList, passing the cached list along so an unchanged network result does
 * not redraw the view. Errors reach the view only when no cached list was shown.
 */
package app.home.presenter

import app.core.CoreModule
import app.discover.carousel.DiscoverHotView
import app.core.http.HttpClient
import app.novel.misc.NovelHelper
import app.novel.net.callback.ListCallback
import app.settings.AppPrefs
import app.util2.AppUtils
import com.cylerix.android.novelcore.home.entity.HomeCardInfo
import com.google.android.gms.common.util.CollectionUtils
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import app.util3.AppUtils as CommonUtils
import app.util3.common.callback.ResultCallback
import app.util3.mvp.BasePresenter
import app.util3.tools.JsonUtils

open class PageListPresenter<T : DiscoverHotView> : BasePresenter<T>() {

    /**
     * @param useCache 是否先读取缓存
     */
    fun loadPageList(useCache: Boolean) {
        // The cached list is shown first, then handed to the request for comparison; a failed
        // cache read still leads to a network request.
        if (useCache) {
            var hasCached = false
            Single.create(PageListCacheLoader)
                .compose(CommonUtils::applySchedulers)
                .subscribe(object : SingleObserver<List<HomeCardInfo>> {
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }
                    override fun onSuccess(t: List<HomeCardInfo>) {
                        view?.get()?.showCards(t, true)
                        hasCached = true
                        requestPageList(true, t)
                    }
                    override fun onError(e: Throwable) {
                        requestPageList(hasCached, null)
                    }
                })
        } else {
            requestPageList(false, null)
        }

    }

    /**
     * Offline, it marks the load failed with -1002 and shows the error only if nothing is on
     * screen. The request sends no parameters.
     */
    private fun requestPageList(hasCacheDisplayed: Boolean, cachedList: List<HomeCardInfo>?) {
        if (!CommonUtils.isNetworkConnected(CoreModule.appContext)) {
            NovelHelper.instance.markLoadFailed(-1002)
            if (!hasCacheDisplayed) {
                view?.get()?.showError(-1002)
            }
            return
        }
        val callback = AppUtils.getInstance().listRequest
        val presenterCallback = PageListCallback(cachedList, this, hasCacheDisplayed)
        val params = HashMap<String, Any>()
        HttpClient.getInstance().request("/index/pageList", params, ListCallback(callback, presenterCallback))
    }

    /**
     * Saves every non-empty result under SAVE_DISCOVER_PAGE_TAG, even one that is not shown. A
     * null or empty result gives -1004 unless a cached list is shown.
     */
    class PageListCallback(
            private val cachedList: List<HomeCardInfo>?,
            private val presenter: PageListPresenter<*>,
            private val hasCacheDisplayed: Boolean
    ) : ResultCallback<List<HomeCardInfo>> {

        override fun onSuccess(result: List<HomeCardInfo>?) {
            if (!CollectionUtils.isEmpty(result)) {
                val strJson = JsonUtils.gson.toJson(result)
                AppPrefs.saveString("SAVE_DISCOVER_PAGE_TAG", strJson)
            }

            if (result == null || AppUtils.isCollectionEmpty(result)) {
                if (!hasCacheDisplayed) {
                    presenter.getView()?.showError(-1004)
                }
                return
            }

            // 缓存和网络对比
            if (cachedList != null && result.size == cachedList.size) {
                var equals = true
                for (i in result.indices) {
                    if (!equals) {
                        break
                    }

                    equals = equals && result[i].pageId == cachedList[i].pageId
                }

                if (equals) {
                    return
                }
            }
            presenter.getView()?.showCards(result, false)
        }

        override fun onError(code: Int, err: String?) {
            if (!hasCacheDisplayed) {
                presenter.getView()?.showError(code)
            }
        }
    }
}

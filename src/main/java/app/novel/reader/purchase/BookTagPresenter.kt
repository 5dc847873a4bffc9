/*
 * Requests tag items for a home card one page at a time and hands the list to the attached
 * HomeTagView.
 */
package app.novel.reader.purchase

import app.core.http.HttpClient
import app.novel.book.dialog.HomeTagView
import app.novel.net.callback.ArrayListCallback
import app.novel.net.callback.ArrayListRequest
import g.e.a.d.prompt.UserStatusHelper
import app.settings.ApiConfig
import app.util2.AppUtils
import app.util3.mvp.BasePresenter
import app.util3.common.callback.ResultCallback
import com.cylerix.android.novelcore.home.entity.HomeGroupTagItemInfo
import com.google.android.gms.common.util.CollectionUtils

class BookTagPresenter<T : HomeTagView> : BasePresenter<T>() {
    var page = 0

    fun loadTags(cardId: Int) {
        // page goes up before the request, so the first call asks for p=1 and each later call asks
        // for the next page. Nothing here resets it, including on error.
        page++
        val request = AppUtils.getInstance().getOrCreateModule(ArrayListRequest::class.java)
        val userId = UserStatusHelper.getInstance().getUserId()
        val callback = object : ResultCallback<Any?> {
            override fun onError(errorCode: Int, message: String?) {
                view?.get()?.showErrorCode(errorCode)
            }

            override fun onSuccess(data: Any?) {
                val list = data as java.util.ArrayList<*>?
                view?.get()?.showTagItems(list!! as List<HomeGroupTagItemInfo>, CollectionUtils.isEmpty(list), false)
            }
        }
        val params = ApiConfig.buildCommonParams() as HashMap<String, Any>
        // The page and the page size of 10 travel in the query string, while the language, card id
        // and user id are added to the common params.
        val url = "/bookTag/list?os=1&p=" + page + "&l=" + 10
        params["lang"] = AppUtils.getAppLanguage()
        params["card_id"] = cardId
        params["user_id"] = userId
        HttpClient.getInstance().get(url, params, ArrayListCallback(request, callback))
    }

}

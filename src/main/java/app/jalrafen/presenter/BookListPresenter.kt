/*
 * Posts a customized book-list request to the `/book/listBookCustomize` endpoint and forwards the
 * outcome to the attached view. On success, the result is cast to a list of BookInfo and shown as
 * recommended books. On failure, only the error code reaches the view.
 */
package app.jalrafen.presenter

import app.book.rack.dialog.BookListView
import app.book.remote.BookRecommendCallback
import app.core.http.HttpClient
import app.settings.ApiConfig
import app.util2.AppUtils
import app.util3.mvp.BasePresenter
import app.util3.common.callback.ResultCallback
import com.cylerix.android.novelcore.book.entity.BookInfo
class BookListPresenter<V : BookListView?> : BasePresenter<V>() {

    fun loadBookList(p: Int) {
        val repository = AppUtils.getInstance().bookRepository
        val loadCallback = object : ResultCallback<Any?> {
            override fun onSuccess(data: Any?) {
                // The cast is unchecked, so a null result is passed on to the view as a null list.
                val list = data as List<BookInfo>?
                view?.get()?.showRecommendBooks(list)
            }

            override fun onError(code: Int, message: String?) {
                view?.get()?.showError(code)
            }
        }
        val apiUrl = ApiConfig.primaryApiUrl
        val params: MutableMap<String, Any?> = HashMap()
        params["p"] = p
        HttpClient.getInstance()
            .post("/book/listBookCustomize", params, BookRecommendCallback(repository, loadCallback))
    }

}

/*
 * Fetches promotional books for one card on an index page and hands them to a PromotionBookView.
 * Both loaders add the page and card ids to the common parameters. Each sends its request through
 * a PromotionBookCallback that wraps the book repository and a callback routing the result to the
 * view.
 */
package app.home.presenter

import app.book.remote.PromotionBookCallback
import app.core.http.HttpClient
import app.novel.person.ui.PromotionBookView
import app.settings.ApiConfig
import app.util2.AppUtils
import com.cylerix.android.novelcore.book.entity.PromotionBookInfo
import app.util3.common.callback.ResultCallback
import app.util3.mvp.BasePresenter

class PromotionPresenter<T : PromotionBookView> : BasePresenter<T>() {

    /**
     * Asks the discount endpoint. Success passes the result, even null, to showPromotionBook, and
     * errors pass the code to showPromotionStatus.
     */
    fun loadDiscountBooks(indexPageId: Int, cardId: Int) {
        val repository = AppUtils.getInstance().bookRepository
        val callback = object : ResultCallback<PromotionBookInfo> {
            override fun onSuccess(t: PromotionBookInfo?) {
                view?.get()?.showPromotionBook(t)
            }

            override fun onError(code: Int, err: String?) {
                view?.get()?.showPromotionStatus(code)
            }
        }
        val params = ApiConfig.buildCommonParams()
        (params as HashMap<String, Any>)["index_page_id"] = indexPageId
        params["card_id"] = cardId
        HttpClient.getInstance().request("/timelimit/discount/books", params, PromotionBookCallback(repository, callback))
    }

    /**
     * Works the same as loadDiscountBooks, but against the free-books endpoint.
     */
    fun loadFreeBooks(indexPageId: Int, cardId: Int) {
        val repository = AppUtils.getInstance().bookRepository
        val callback = object : ResultCallback<PromotionBookInfo> {

            override fun onError(code: Int, err: String?) {
                view?.get()?.showPromotionStatus(code)
            }

            override fun onSuccess(t: PromotionBookInfo?) {
                view?.get()?.showPromotionBook(t)
            }
        }
        val params = ApiConfig.buildCommonParams()
        (params as HashMap<String, Any>)["index_page_id"] = indexPageId
        params["card_id"] = cardId
        HttpClient.getInstance().request("/timelimit/free/books", params, PromotionBookCallback(repository, callback))
    }
}

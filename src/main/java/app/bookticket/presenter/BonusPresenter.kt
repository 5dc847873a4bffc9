/*
 * Requests bonus entries from "/user/bonus" through the shared HttpClient and hands the returned
 * list to the attached BonusView. Both methods build the same parameters and differ only in the
 * "type" value they send and in the view method that receives a successful list. Failures go to
 * showError with the HTTP status code.
 */
package app.bookticket.presenter

import app.bookticket.ui.BonusView
import app.core.http.HttpClient
import app.settings.ApiConfig
import app.util3.mvp.BasePresenter
import app.util3.net.callback.AppCallback
import com.cylerix.android.novel.wallet.view.data.entity.BookTicketListItem

class BonusPresenter<T : BonusView> : BasePresenter<T>() {
    fun loadBonusList(page: Int) {
        var baseApi = ApiConfig.primaryApiUrl
        val params = HashMap<String, Any>()
        // Paging is sent only for a page above zero, with a fixed size of 10. Page 0 or a negative
        // page sends only the type.
        if (page > 0) {
            params["p"] = page
            params["l"] = 10
        }
        params["type"] = 0
        HttpClient.getInstance().post("/user/bonus", params, object : AppCallback<Any>() {
            override fun onError(statusCode: Int, msg: String?) {
                view?.get()?.showError(statusCode)
            }

            override fun onSuccess(result: Any?, statusCode: Int, message: String?) {
                (result as List<BookTicketListItem>?)?.run {
                    // A null result skips the view call entirely, so the view gets neither data
                    // nor an error for it.
                    view?.get()?.showBonusList(this)
                }
            }
        })
    }

    fun loadBonusHistory(page: Int) {
        var baseApi = ApiConfig.primaryApiUrl
        val params = HashMap<String, Any>()
        if (page > 0) {
            params["p"] = page
            params["l"] = 10
        }
        // This is the only request difference from loadBonusList. The success path below reports
        // to showExpiredBonus instead of showBonusList.
        params["type"] = 1
        HttpClient.getInstance().post("/user/bonus", params, object : AppCallback<Any>() {
            override fun onError(statusCode: Int, msg: String?) {
                view?.get()?.showError(statusCode)
            }

            override fun onSuccess(result: Any?, statusCode: Int, message: String?) {
                (result as List<BookTicketListItem>?)?.run {
                    view?.get()?.showExpiredBonus(this)
                }
            }
        })
    }
}

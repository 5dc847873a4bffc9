/*
 * Asks the book repository for recommended books and sends the outcome to the presenter's view. An
 * error passes its code to showError, and a result goes to showBookList.
 */
package app.subscribe.presenter

import app.subscribe.view.SubscriptionListView
import app.util2.AppUtils
import app.util3.common.callback.ResultCallback
import app.util3.mvp.BasePresenter
import com.cylerix.android.novelcore.book.entity.BookInfo

class SubscriptionListPresenter<T : SubscriptionListView> : BasePresenter<T>() {
    fun loadSubscriptionList() {
        AppUtils.getInstance().getBookRepository().getRecommendBooksV2(
                object : ResultCallback<List<BookInfo>> {
                    override fun onError(code: Int, msg: String?) {
                        // When view or its get() yields null, the outcome is dropped and nothing
                        // is shown.
                        view?.get()?.showError(code)
                    }

                    override fun onSuccess(t: List<BookInfo>?) {
                        view?.get()?.showBookList(t as List<BookInfo>)
                    }

                },
                20,
                -1L,
                -1L
        )
    }
}

/*
 * Forwards a non-empty banner list to the presenter's view through showBanner. Errors, null
 * results and empty results make no call to the view.
 */
package app.jalrafen.presenter

import app.book.rack.dialog.JalraFenView
import app.util3.common.callback.ResultCallback
import com.google.android.gms.common.util.CollectionUtils
import com.cylerix.android.novelcore.home.entity.HomeCarouselItemInfo

class BookListCallback(private val presenter: JalraFenPresenter<out JalraFenView>) : ResultCallback<Any?> {
    override fun onError(code: Int, msg: String?) {}

    override fun onSuccess(data: Any?) {
        val response = data as ArrayList<*>?
        if (response != null && !CollectionUtils.isEmpty(response)) {
            presenter.view?.get()?.showBanner(response as ArrayList<HomeCarouselItemInfo>)
        }
    }

}

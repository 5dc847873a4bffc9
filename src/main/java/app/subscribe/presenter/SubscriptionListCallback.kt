/*
 * Passes the result of a subscription-data request to the presenter's view: a failure shows an
 * empty list with total 0, and a success shows list and total_sub_num.
 */
package app.subscribe.presenter

import app.util3.net.callback.AppCallback
import com.cylerix.android.novel.wallet.view.data.entity.InfiniteInfo

class SubscriptionListCallback(val presenter: SubscriptionListPresenter<*>) : AppCallback<InfiniteInfo>() {
    override fun onFailure(code: Int, msg: String?) {
        presenter.view?.get()?.let {
            it.showSubscriptionItems(ArrayList(), 0)
        }

    }

    override fun onSuccess(data: InfiniteInfo?, code: Int, msg: String?) {
        val infiniteInfo = data
        // A null payload on success leaves the view unchanged.
        infiniteInfo?.let {
            presenter.view?.get()?.showSubscriptionItems(it.list, it.total_sub_num)
        }
    }
}

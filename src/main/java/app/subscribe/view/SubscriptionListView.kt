/*
 * Screen contract for subscription lists: SubscriptionListCallback calls showSubscriptionItems,
 * and the presenter calls showError and showBookList.
 */
package app.subscribe.view

import app.util3.mvp.view.BaseView
import com.cylerix.android.novel.wallet.view.data.entity.SubscriptionItem
import com.cylerix.android.novelcore.book.entity.BookInfo

interface SubscriptionListView : BaseView {
    fun showSubscriptionItems(items: ArrayList<SubscriptionItem>, total: Int)
    fun showError(code: Int)
    fun showBookList(t: List<BookInfo>?)
}

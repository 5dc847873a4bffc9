/*
 * Callbacks BonusPresenter uses to deliver a current list, a history list, or an error code.
 */
package app.bookticket.ui

import app.util3.mvp.view.BaseView
import com.cylerix.android.novel.wallet.view.data.entity.BookTicketListItem

interface BonusView : BaseView {

    fun showBonusList(data: List<BookTicketListItem>)
    fun showExpiredBonus(data: List<BookTicketListItem>)

    fun showError(errorCode: Int)
}

package app.novel.person.ui

import app.base.view.BaseView
import com.cylerix.android.novelcore.book.entity.PromotionBookInfo

/**
 * The status is a raw Int code, and the book may be null.
 */
interface PromotionBookView : BaseView{

    fun showPromotionStatus(status: Int)
    fun showPromotionBook(data: PromotionBookInfo?)

}

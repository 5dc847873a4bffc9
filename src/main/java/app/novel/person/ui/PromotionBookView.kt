/*
 * MVP view contract that shows a promotion status code and an optional promotion book.
 */
package app.novel.person.ui

import app.util3.mvp.view.BaseView
import com.cylerix.android.novelcore.book.entity.PromotionBookInfo

interface PromotionBookView : BaseView{

    fun showPromotionStatus(status: Int)
    fun showPromotionBook(data: PromotionBookInfo?)

}

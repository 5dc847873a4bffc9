/*
 * View contract that receives either an error code or a rank result together with its type and
 * page.
 */
package app.book.rank.view

import app.util3.mvp.view.BaseView
import com.cylerix.android.novelcore.book.bookrank.entity.BookRankResultInfo

interface BookRankView : BaseView {

    fun showError(errorCode: Int)

    fun showRankResult(bookRankInfo: BookRankResultInfo, type: Int, page: Int)
}

/*
 * Receives category results for a BoardCategoryPresenter while it has a view. A success stores the
 * result on the presenter, null included, then passes it to the view, logging the show event only
 * for refresh loads.
 */
package app.jalrafen.presenter

import app.book.rack.dialog.CategoryOptionView
import app.util3.common.callback.ResultCallback
import app.novel.analytics.AgentHelper
import com.cylerix.android.novelcore.book.entity.BookCategoryInfo

class BoardCategoryCallback(private val presenter: BoardCategoryPresenter<out CategoryOptionView>, private val refresh: Boolean) : ResultCallback<Any?> {
    override fun onError(code: Int, msg: String?) {
        val mView = presenter.view
        // An error is shown only while no category is stored, so an earlier result stays on
        // screen.
        if (mView != null && presenter.category == null) {
            mView.get()?.showError(code)
        }
    }

    override fun onSuccess(data: Any?) {
        val category = data as BookCategoryInfo?
        val mView = presenter.view
        if (mView != null) {
            if (refresh) {
                AgentHelper.getInstance().logBehaviorEvent("board_genre_show")
            }
            presenter.category = category
            mView.get()?.onCategoriesLoaded(category)
        }
    }
}

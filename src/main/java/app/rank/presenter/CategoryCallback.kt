/*
 * Receives category data for RankListPresenter. On success it stores the info on the presenter and
 * shows it, logging board_genre_show first when isGenre is set.
 */
package app.rank.presenter

import app.novel.analytics.AgentHelper
import com.cylerix.android.novelcore.book.entity.BookCategoryInfo
import app.util3.common.callback.ResultCallback

class CategoryCallback(private val presenter: RankListPresenter<*>, private val isGenre: Boolean) :
    ResultCallback<Any?> {

    override fun onSuccess(`object`: Any?) {
        val info = `object` as BookCategoryInfo?
        if (presenter.view != null) {
            if (isGenre) {
                AgentHelper.getInstance().logBehaviorEvent("board_genre_show")
            }
            presenter.category = info
            presenter.view?.get()?.showCategories(info)
        }
    }

    override fun onError(code: Int, message: String?) {
        val viewRef = presenter.view
        // A failure is shown only when no category has been stored yet, so earlier data stays on
        // screen.
        if (viewRef != null && presenter.category == null) {
            viewRef.get()?.showCategoryError(code)
        }
    }
}

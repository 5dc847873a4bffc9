package app.jalrafen.presenter

import app.book.rank.view.RankView
import app.util3.common.callback.ResultCallback
import com.cylerix.android.novelcore.home.entity.HomeHotWord

class HomeHotWordCallback(private val presenter: JalraFenPresenter<out RankView>) : ResultCallback {
    override fun onError(code: Int, msg: String?) {}

    /**
     * A null hot word is passed through. Errors leave the view unchanged.
     */
    override fun onSuccess(data: Any?) {
        val word = data as HomeHotWord?
        presenter.view?.get()?.showHotWord(word)
    }

}

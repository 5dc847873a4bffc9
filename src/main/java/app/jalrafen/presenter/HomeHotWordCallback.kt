/*
 * Passes the loaded hot word, null included, straight to the presenter's view through setHotWord.
 * Errors are ignored, so a failed load makes no call to the view.
 */
package app.jalrafen.presenter

import app.book.rack.dialog.JalraFenView
import app.util3.common.callback.ResultCallback
import com.cylerix.android.novelcore.home.entity.HomeHotWord

class HomeHotWordCallback(private val presenter: JalraFenPresenter<out JalraFenView>) : ResultCallback<HomeHotWord?> {
    override fun onError(code: Int, msg: String?) {}

    override fun onSuccess(data: HomeHotWord?) {
        val word = data
        presenter.view?.get()?.setHotWord(word)
    }

}

/*
 * Passes a hot-word result, even null, to the presenter's view; errors are ignored.
 */
package app.home.presenter

import com.cylerix.android.novelcore.home.entity.HomeHotWord
import app.util3.common.callback.ResultCallback

class HotWordCallback(val presenter: PageListPresenter<*>) : ResultCallback<HomeHotWord> {
    override fun onSuccess(hotWord: HomeHotWord?) {
        presenter.getView()?.showHotWord(hotWord)
    }

    override fun onError(code: Int, err: String?) {
    }

}

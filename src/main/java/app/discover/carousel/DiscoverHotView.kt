/*
 * Declares view callbacks for showing a hot word, home cards flagged as cached or fresh, and an
 * error code.
 */
package app.discover.carousel

import app.util3.mvp.view.BaseView
import com.cylerix.android.novelcore.home.entity.HomeCardInfo
import com.cylerix.android.novelcore.home.entity.HomeHotWord

interface DiscoverHotView : BaseView {

    fun showHotWord(word: HomeHotWord?)

    fun showCards(cards: List<HomeCardInfo>, isCache: Boolean)

    fun showError(code: Int)

}

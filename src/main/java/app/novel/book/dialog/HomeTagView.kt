/*
 * Contract for a view that gets either an error code or a list of tag items with two paging flags.
 */
package app.novel.book.dialog

import app.util3.mvp.view.BaseView
import com.cylerix.android.novelcore.home.entity.HomeGroupTagItemInfo

interface HomeTagView : BaseView {

    fun showErrorCode(code: Int)

    fun showTagItems(tagItems: List<HomeGroupTagItemInfo>, isMore: Boolean, hasMore: Boolean)
}

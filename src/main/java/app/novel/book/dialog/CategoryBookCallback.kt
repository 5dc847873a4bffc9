/*
 * Handles one page of category books for CategoryFragment's list. Either result ends rv_category's
 * loading state. A failure also steps the load-more page counter back, and a null or empty page
 * marks the list as having no more pages.
 */
package app.novel.book.dialog

import app.book.rank.adapter.BookListAdapter
import app.util3.common.callback.ResultCallback
import com.cylerix.android.novelcore.book.entity.BookInfo
import kotlinx.android.synthetic.main.fragment_category.*

class CategoryBookCallback(private val fragment: CategoryFragment, private val adapterRef: BookListAdapter, private val loadMore: CategoryLoadMoreListener? = null) : ResultCallback<MutableList<BookInfo>?> {
    override fun onError(code: Int, msg: String?) {
        // The failed page is asked for again by the next load-more.
        loadMore?.let { it.start-- }
        // The reply can arrive after the fragment's view is gone; rv_category is then null and
        // nothing is touched.
        if (fragment.rv_category == null) {
            return
        }
        fragment.rv_category.refreshComplete()
    }

    override fun onSuccess(`object`: MutableList<BookInfo>?) {
        val infos = `object`

        if (fragment.rv_category == null) {
            return
        }
        fragment.rv_category.refreshComplete()

        if (infos == null || infos.isEmpty()) {
            fragment.rv_category.setNoMore(true);
        }
        // Any non-null list reaches setData, even an empty one.
        if (infos != null) {
            adapterRef.setData(infos, false)
        }
    }
}

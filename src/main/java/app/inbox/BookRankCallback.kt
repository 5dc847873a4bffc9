/*
 * Stores a rank-list result as InboxManager's recommended books and, when asked, refreshes the
 * inbox LiveData.
 */
package app.inbox

import com.cylerix.android.novelcore.book.bookrank.entity.BookRankResultInfo
import app.util3.common.callback.ResultCallback

class BookRankCallback(val needRefresh: Boolean) : ResultCallback<Any?> {
    override fun onSuccess(resultInfo: Any?) {
        val result = resultInfo as? BookRankResultInfo
        val isResponse = result != null && !result.list.isNullOrEmpty()
        // A null, wrong-typed or empty result keeps the earlier books instead of clearing them.
        if (isResponse) {
            InboxManager.recommendBooks.clear()
            InboxManager.recommendBooks.addAll(result?.list.orEmpty())
        }
        if (needRefresh) {
            InboxManager.inboxLiveData.refresh()
        }
    }

    /**
     * Errors are ignored, so earlier books stay.
     */
    override fun onError(errorCode: Int, msg: String?) {
    }
}

/*
 * Receives the best-selling tag response and publishes a non-empty list to
 * PelbeNorViewModel.bookTagsLive.
 */
package app.pelbenor.listener

import app.util3.net.callback.AppCallback
import com.cylerix.android.novelcore.book.entity.BookTagInfo

class TagListCallback : AppCallback<Any?>() {

    override fun onSuccess(data: Any?, errorCode: Int, msg: String?) {
        // A null or empty result leaves bookTagsLive unchanged.
        val tags = data as ArrayList<BookTagInfo>?
        if (tags != null && tags.size > 0) {
            PelbeNorViewModel.bookTagsLive.value = tags
        }
    }

    override fun onFailure(errorCode: Int, msg: String?) {
    }

}

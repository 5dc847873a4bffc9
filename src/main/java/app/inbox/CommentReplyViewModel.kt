/*
 * Fetches one page of comment-reply notices from "/bookcomment/notice" and exposes the reply list
 * and any error code as LiveData. When a reply carries a non-null list, the view model records the
 * server total here and in CommentFragment, posts the unread count on the event bus, and then
 * publishes the list.
 */
package app.inbox

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.http.HttpClient
import app.novel.comment.request.CommentApi
import app.novel.comment.request.ReplyCountCallback
import app.util3.event.EventBus
import app.util3.common.callback.ResultCallback
import com.cylerix.android.novelcore.comment.entity.CommentReplyCountInfo
import com.cylerix.android.novelcore.comment.entity.CommentReplyInfo

class CommentReplyViewModel : ViewModel() {
    val replyList = MutableLiveData<List<CommentReplyInfo>>()
    val errorCode = MutableLiveData<Int>()
    /** Total of comment replies the server reported with the last page. */
    var commentCount = 0

    fun loadReplyNotices(page: Int, limit: Int) {
        val api = CommentApi()
        // Both callbacks use postValue, which LiveData accepts from any thread. A reply with a
        // null body or a null list changes nothing and posts no event.
        val callback = object : ResultCallback<Any?> {
            override fun onError(errorCode: Int, message: String?) {
                this@CommentReplyViewModel.errorCode.postValue(errorCode)
            }

            override fun onSuccess(data: Any?) {
                val replyInfo = data as CommentReplyCountInfo?
                if (replyInfo != null && replyInfo.list != null) {
                    commentCount = replyInfo.total
                    // The shared count is written before getUnreadCount() is read for the
                    // "INBOX_COMMENT_RED_UPDATE" event.
                    CommentFragment.latestCommentCount = replyInfo.total
                    EventBus.getInstance().post(
                        CommentFragment.getUnreadCount(),
                        "INBOX_COMMENT_RED_UPDATE"
                    )
                    replyList.postValue(replyInfo.list)
                }
            }

        }
        val map = HashMap<String, Any>()
        map["p"] = page
        map["l"] = limit
        HttpClient.getInstance().post("/bookcomment/notice", map, ReplyCountCallback(api, callback))
    }
}

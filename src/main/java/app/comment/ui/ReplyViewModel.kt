/*
 * Holds the state behind a comment's reply thread: loading reply pages, showing a text-only input
 * dialog aimed at one user, and posting the reply. Results come back through LiveData. replyList
 * receives each page, newReply receives a client-built entry after success, and errorMessage
 * receives a short key. While the dialog is open, the RecyclerView is scrolled by the anchor
 * view's top offset. The dialog's dismiss callback scrolls it back by the same amount. Rating and
 * draft text persist in keyboardState and replyContent until a reply succeeds. Error code 16006
 * offers a confirmation dialog that either resends or reopens the editor.
 */
package app.comment.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import app.util3.common.callback.ResultCallback
import app.novel.analytics.AgentHelper
import app.novel.comment.request.CommentApi
import app.novel.comment.request.CommentListCallback
import app.novel.comment.request.ReplySuccessCallback
import app.core.http.HttpClient
import app.report.event.InteractiveLinkEvent
import app.novel.book.dialog.RatingInputDialog
import app.comment.details.CommentConfirmDialog
import g.e.a.d.prompt.UserStatusHelper
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.comment.entity.CommentLevelTwoInfo
import com.cylerix.android.novelcore.comment.entity.CommentReplySuccessInfo

class ReplyViewModel : ViewModel() {
    var replyList = MutableLiveData<List<CommentLevelTwoInfo>>()
    var errorMessage = MutableLiveData<String>()
    var keyboardState = 0
    var replyDialog: RatingInputDialog? = null
    var replyContent = ""
    /**
     * Pixel amount the list was scrolled when the dialog opened. It is reused with the opposite
     * sign on dismiss, so both scrolls must use the same value.
     */
    var scrollOffset: Int = 0
    var newReply = MutableLiveData<CommentLevelTwoInfo>()
    var successId =  MutableLiveData<Long>()

    /**
     * A showing dialog is dismissed and then cancelled. The reference is then released, so
     * replyDialog is null afterwards.
     */
    fun dismissDialog() {
        if (replyDialog != null) {
            if (replyDialog?.isShowing == true) {
                replyDialog?.dismiss()
            }
            replyDialog?.cancel()
            replyDialog = null
        }
    }

    /**
     * Any previous dialog is closed first. The hint names replyUserName, and the callbacks capture
     * every argument so a resend or re-edit can reuse them unchanged.
     */
    fun showReplyDialog(
        context: Context,
        id: Long,
        replyUserId: Long,
        commentUserId: Long,
        viewAnimator: View?,
        bookId: String?,
        rvComment: RecyclerView,
        replyUserName: String,
        isAuthor: Int,
        chapterId: String?
    ) {
        dismissDialog()
        // Example: an anchor with top 420 scrolls the list by 420 px now, and by -420 px when the
        // dialog is dismissed. With a null anchor, the previous scrollOffset is kept for the
        // dismiss scroll.
        viewAnimator?.let {
            scrollOffset = it.top
            try {
                rvComment.smoothScrollBy(0, scrollOffset)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (replyDialog?.isShowing == true) {
            dismissDialog()
            return
        }
        // Kept in a local val so the dismiss callback can tell whether this exact dialog is still
        // the current one.
        val dialog = RatingInputDialog(context, R.style.dialog)
        replyDialog = dialog
        // Replies carry no rating, so the stars row is hidden, though the rating callback still
        // stores its value.
        replyDialog?.starsLayout?.visibility = View.GONE
        // The hint reads as the comment_reply string followed by "@" and the target user's name.
        replyDialog?.messageInput?.hint = "${context.resources.getString(
            R.string.comment_reply
        )} @${replyUserName}"
        replyDialog?.anonymous = true
        replyDialog?.listener = object :
            RatingInputDialog.RatingDialogListener {
            override fun onRatingChanged(rating: Int) {
                keyboardState = rating
            }

            override fun onRatingSubmit(
                input: String,
                rating: Float
            ) {
                // A null bookId becomes 0, but a non-numeric string makes toLong throw
                // NumberFormatException.
                sendReply(1, context, viewAnimator, rvComment, replyUserName, bookId?.toLong() ?: 0, id, replyUserId, commentUserId, input, isAuthor, chapterId)
            }

            override fun onTextSubmit(text: String) {
                text?.let {
                    replyContent = it
                }
            }

            override fun dismiss() {
                // The reference is cleared only if no newer dialog has replaced this one, so a
                // freshly opened dialog is not dropped.
                if (replyDialog === dialog) {
                    replyDialog = null
                }
                try {
                    // Undoes the opening scroll using the same offset.
                    rvComment.smoothScrollBy(0, -scrollOffset)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        replyDialog?.setRating(keyboardState)
        replyDialog?.setInputText(replyContent)
        replyDialog?.show()
    }
    /**
     * Sends the reply to /bookcomment/reply, wrapping the callback in ReplySuccessCallback
     * together with the API object. isPopup is 1 from the dialog and 0 when resent after
     * confirmation.
     */
    fun sendReply(isPopup: Int, context: Context, viewAnimator: View?, rvComment: RecyclerView, replyUserName: String, bookId: Long, id: Long,
                  replyUserId: Long, commentUserId: Long, input: String, isAuthor: Int, chapterId: String?) {
        val api = CommentApi()
        val callback = object : ResultCallback<Any> {
            override fun onSuccess(data: Any?) {
                // A null result leaves reply_id empty further down.
                val info = data as CommentReplySuccessInfo?
                val logEvent = InteractiveLinkEvent()
                logEvent.bookId = bookId
                // Clears the saved rating and draft, so the next reply dialog opens empty.
                keyboardState = 0
                replyContent = ""
                logEvent.action = "comment"
                AgentHelper.getInstance().logIggEvent(logEvent)
                AgentHelper.getInstance().logBehaviorEvent("review_reply_suc")
                val avatar = UserStatusHelper.getInstance().avatar
                val name = UserStatusHelper.getInstance().nickname
                // Builds the entry from the current user's profile. The two reply id fields take
                // the same arguments as the request parameters below: replyUserId goes to
                // reply_reply_id and commentUserId to reply_user_id.
                val commentLevelTwoInfo = CommentLevelTwoInfo()
                commentLevelTwoInfo.content = input
                commentLevelTwoInfo.comment_id = id.toString()
                commentLevelTwoInfo.reply_id = info?.reply_id ?: ""
                commentLevelTwoInfo.create_time = System.currentTimeMillis()
                commentLevelTwoInfo.avatar = avatar
                commentLevelTwoInfo.nickname = name
                commentLevelTwoInfo.reply_reply_id = replyUserId.toString()
                commentLevelTwoInfo.reply_user_id = commentUserId
                commentLevelTwoInfo.user_id = UserStatusHelper.getInstance().userId
                commentLevelTwoInfo.year_act_type = UserStatusHelper.getInstance().yearActType
                commentLevelTwoInfo.year_act_rank = UserStatusHelper.getInstance().yearActRank
                newReply.value = commentLevelTwoInfo
            }

            override fun onError(code: Int, msg: String?) {
                // The confirmation dialog appears only for a live Activity context; otherwise the
                // 16006 error is dropped without setting errorMessage.
                if (code == 16006) {
                    if (context is Activity) {
                        if (!context.isFinishing && !context.isDestroyed) {
                            //弹出确认框，可直接发布或返回修改
                            val dialog = CommentConfirmDialog.show(context)
                            dialog.listener = object : CommentConfirmDialog.CommentConfirmListener {
                                override fun onPublish() {
                                    sendReply(0, context, viewAnimator, rvComment, replyUserName, bookId, id, replyUserId, commentUserId, input, isAuthor, chapterId)
                                }
                                override fun onModify() {
                                    // Reopens the editor with the same target. bookId is passed
                                    // back as a string, so a book id of 0 becomes "0".
                                    showReplyDialog(context, id, replyUserId, commentUserId, viewAnimator, bookId.toString(), rvComment, replyUserName, isAuthor,  chapterId)
                                }
                            }
                        }
                    }
                } else {
                    // Every other error code maps to this single key.
                    errorMessage.value = "ReplyError"
                }
            }
        }
        val params = HashMap<String, Any?>()
        params["book_id"] = bookId
        params["comment_id"] = id
        params["reply_reply_id"] = replyUserId
        params["reply_user_id"] = commentUserId
        params["content"] = input
        params["is_author"] = isAuthor
        // chapter_id is sent only when non-empty.
        if (!TextUtils.isEmpty(chapterId)) {
            params["chapter_id"] = chapterId
        }
        params["is_popup"] = isPopup
        HttpClient.getInstance().request("/bookcomment/reply", params, ReplySuccessCallback(api, callback))
    }
    /**
     * Fetches one page of replies for comment id, with the page size chosen by the caller. Page 1
     * failures and later-page failures report different error keys.
     */
    fun loadReplyList(id: Long, page: Int, limit: Int) {
        val api = CommentApi()
        val callback = object : ResultCallback<Any> {
            override fun onSuccess(data: Any?) {
                // Unchecked cast: a null result sets replyList to null.
                val newData = data as List<CommentLevelTwoInfo>?
                replyList.value = newData
            }

            override fun onError(code: Int, msg: String?) {
                if (page != 1) {
                    errorMessage.value = "ReplyListPagindError"
                } else {
                    errorMessage.value = "ReplyListError"
                }
            }
        }
        val params = HashMap<String, Any?>()
        params["comment_id"] = id
        params["p"] = page
        params["l"] = limit
        HttpClient.getInstance().request("/bookcomment/replyList", params, CommentListCallback(api, callback))
    }

}

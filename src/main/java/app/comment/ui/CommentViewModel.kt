/*
 * Holds the state behind a book's comment list: loading pages, showing the rating-and-text input
 * dialog, and posting a new comment. Results come back through LiveData. commentList receives each
 * loaded page, newComment receives a locally built entry after a successful post, and errorMessage
 * receives a short key naming the failed operation. The input dialog writes its rating and draft
 * text into keyboardState and replyContent, so reopening it restores them. A successful post
 * clears both. Posting may be rejected with code 16006, which opens a confirmation dialog. From
 * there the user can resend with isPopup 0 or go back to editing.
 */
package app.comment.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import app.util3.common.callback.ResultCallback
import app.novel.analytics.AgentHelper
import app.novel.comment.request.CommentApi
import app.novel.comment.request.CommentListCallback
import app.core.http.HttpClient
import app.report.event.InteractiveLinkEvent
import app.novel.book.dialog.RatingInputDialog
import app.comment.details.CommentConfirmDialog
import g.e.a.d.prompt.UserStatusHelper
import app.util2.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.comment.entity.CommentLevelOneInfo
import com.cylerix.android.novelcore.comment.entity.CommentUploadSuccessInfo

class CommentViewModel : ViewModel() {
    var commentList = MutableLiveData<List<CommentLevelOneInfo>>()
    var errorMessage = MutableLiveData<String>()
    /**
     * The current input dialog, or null when none is open; dismissDialog releases it.
     */
    var replyDialog: RatingInputDialog? = null
    /**
     * Holds the last star rating chosen in the dialog, not a keyboard state, and is fed back
     * through setRating when the dialog reopens.
     */
    var keyboardState = 0
    /**
     * Draft text kept across dialog openings until a post succeeds.
     */
    var replyContent = ""
    /**
     * Set to a client-built entry after a successful post, so the list can show the comment
     * without reloading.
     */
    var newComment = MutableLiveData<CommentLevelOneInfo>()
    var successId =  MutableLiveData<Long>()

    /**
     * Closes the dialog if it is showing, then cancels it and drops the reference, so the next
     * showCommentDialog builds a fresh one.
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

    fun showCommentDialog(context: Context, bookId: String?, rvComment: RecyclerView, chapterId: String?) {
        // Calling this while the dialog is open closes it instead, so repeated taps toggle the
        // dialog.
        if (replyDialog?.isShowing == true) {
            dismissDialog()
            return
        }
        replyDialog = RatingInputDialog(context, R.style.dialog)
        replyDialog?.listener =  object : RatingInputDialog.RatingDialogListener{
            override fun onRatingChanged(rating: Int) {
                keyboardState = rating
            }

            // Dialog submissions always go out with isPopup 1; only the confirmation path resends
            // with 0.
            override fun onRatingSubmit(input: String, rating: Float) {
                sendComment(1, context, rvComment, input, rating, bookId, chapterId)
            }

            override fun onTextSubmit(text: String) {
                text?.let {
                    replyContent = it
                }
            }
            
            override fun dismiss() {

            }

        }
        // Restores the saved rating and draft before showing, so an edit after a rejected post
        // starts from the previous input.
        replyDialog?.setRating(keyboardState)
        replyDialog?.setInputText(replyContent)
        replyDialog?.show()
    }

    /**
     * The request goes through CommentListCallback, which receives the comment API and the
     * callback below. Page 1 failures and later-page failures report different error keys, so the
     * UI can tell an initial load failure from a paging failure.
     */
    fun loadCommentList(page: Int, bookId: Long?, chapterId: String?) {
        val api = AppUtils.getInstance().getCommentApi()
        val callback = object : ResultCallback<Any> {
            override fun onError(code: Int, msg: String?) {
                if (page != 1) {
                    errorMessage.value = "BookcommentList_paging"
                } else {
                    errorMessage.value = "BookcommentList"
                }
            }

            override fun onSuccess(data: Any?) {
                // Unchecked cast: the list type is trusted from CommentListCallback, and a null
                // result sets commentList to null.
                val newData = data as List<CommentLevelOneInfo>?
                commentList.value = newData
            }
        }
        val params = HashMap<String, Any?>()
        // A null book id is sent as 0 rather than omitted.
        params["book_id"] = bookId ?: 0L
        params["p"] = page
        // Page size is fixed at 10 items per request.
        params["l"] = 10
        // chapter_id is only sent when non-empty, which limits the list to that chapter's
        // comments.
        if (!TextUtils.isEmpty(chapterId)) {
            params["chapter_id"] = chapterId
        }
        HttpClient.getInstance().request("/bookcomment/list", params, CommentListCallback(api, callback))
    }
    /**
     * Posts through CommentApi.createComment. input must be non-null, because the !! below throws
     * otherwise. isPopup is 1 on the first attempt and 0 when resent from the confirmation dialog.
     */
    fun sendComment(isPopup: Int, context: Context, rvComment: RecyclerView, input: String?, rating: Float, bookId: String?, chapterId: String?) {
        val commentApi = CommentApi()
        commentApi.createComment(isPopup, input!!, rating, bookId, chapterId, object : ResultCallback<CommentUploadSuccessInfo> {
            override fun onSuccess(data: CommentUploadSuccessInfo?) {

                    // The chapter-end success event is logged only for comments tied to a chapter.
                    if (!TextUtils.isEmpty(chapterId)) {
                        AgentHelper.getInstance().logBehaviorEvent("comment_chapend_suc")
                    }
                    // Clears the saved rating and draft, so the next dialog opens empty.
                    keyboardState = 0
                    replyContent = ""
                    val logEvent = InteractiveLinkEvent()
                    bookId?.let {
                        // toLong throws NumberFormatException if bookId is not numeric, for
                        // example "abc".
                        logEvent.bookId = it.toLong()
                    }
                    logEvent.action = "comment"
                    AgentHelper.getInstance().logIggEvent(logEvent)
                    AgentHelper.getInstance().logBehaviorEvent("review_reply_suc")
                val avatar = UserStatusHelper.getInstance().avatar
                val name = UserStatusHelper.getInstance().nickname
                // Builds the new entry from the current user's profile and the submitted input.
                // create_time uses the device clock, not the server's.
                val commentLevelOneInfo = CommentLevelOneInfo()
                commentLevelOneInfo.content = input
                commentLevelOneInfo.create_time = System.currentTimeMillis()
                commentLevelOneInfo.avatar = avatar
                commentLevelOneInfo.nickname = name
                commentLevelOneInfo.user_id = UserStatusHelper.getInstance().userId
                commentLevelOneInfo.score = rating
                // Falls back to an empty id when the server returns no data.
                commentLevelOneInfo.comment_id = data?.comment_id ?: ""
                commentLevelOneInfo.year_act_type = UserStatusHelper.getInstance().yearActType
                commentLevelOneInfo.year_act_rank = UserStatusHelper.getInstance().yearActRank
                newComment.value = commentLevelOneInfo
            }

            override fun onError(code: Int, msg: String?) {
                // 16006 triggers the confirmation dialog, but only when the context is a live
                // Activity; otherwise the error is dropped silently. No errorMessage is set in
                // that case.
                if (code == 16006) {
                    if (context is Activity) {
                        if (!context.isFinishing && !context.isDestroyed) {
                            //弹出确认框，可直接发布或返回修改
                            val dialog = CommentConfirmDialog.show(context)
                            dialog.listener = object : CommentConfirmDialog.CommentConfirmListener {
                                override fun onPublish() {
                                    // Resends the same content with isPopup 0, which is the only
                                    // way that value is sent.
                                    sendComment(0, context, rvComment, input, rating, bookId, chapterId)
                                }
                                override fun onModify() {
                                    // Reopens the input dialog, where keyboardState and
                                    // replyContent still hold whatever was saved before, since
                                    // only success clears them.
                                    showCommentDialog(context, "$bookId", rvComment , chapterId)
                                }
                            }
                        }
                    }
                } else {
                    // Every other error code maps to this single key.
                    errorMessage.value = "uploadBookcomment"
                }
            }
        })
    }

}

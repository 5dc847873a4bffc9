/*
 * Handles the more-actions menu on the comment details screen. Report opens the report sheet for
 * the first-level comment, using 0 or an empty id where data is missing, and marks the bean as
 * reported on success. Block asks the comment API to filter the comment's author.
 */
package app.comment.details

import app.comment.ui.ReplyIdSuccessCallback
import app.util2.AppUtils
import com.cylerix.android.novel.comment.view.CommentDetailsActivity

class ReportPopupListener(val activity: CommentDetailsActivity) : MoreActionsPopup.ActionListener {
    override fun onReport() {
        val bookId = activity.bookInfo?.book_id ?: 0L
        val userId = activity.firstLevelBean?.user_id ?: 0L
        val commentId = activity.firstLevelBean?.comment_id ?:""
        val dialog = ReportDialogFragment.show(activity, userId, bookId, commentId)
        dialog.listener = ReportSubmitCallback(activity)
    }

    override fun onBlock() {
        // Without a bean there is no user to block.
        val bean = activity.firstLevelBean ?: return
        val viewModel = activity.commentDetailsModel
        val replyId = bean.comment_id
        val userId = bean.user_id
        val callback = ReplyIdSuccessCallback(viewModel, userId)
        AppUtils.getInstance().commentApi.filterUser(userId, callback)
    }
}

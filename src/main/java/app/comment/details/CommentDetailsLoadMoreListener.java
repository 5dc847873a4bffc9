/*
 * Loads the next page of replies when the details list asks for more. It advances a page counter
 * it shares with the activity, then asks the reply view model for that page of 10 replies for the
 * first-level comment. The results arrive through the view model, not from this method.
 */
package app.comment.details;

import com.cylerix.android.novel.comment.view.CommentDetailsActivity;
import com.cylerix.android.novelcore.comment.entity.CommentLevelOneInfo;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import app.comment.ui.ReplyViewModel;
import kotlin.jvm.internal.Ref.IntRef;

public final class CommentDetailsLoadMoreListener implements OnLoadMoreListener {
    public final IntRef start;
    public final CommentDetailsActivity activity;

    public CommentDetailsLoadMoreListener(IntRef start, CommentDetailsActivity activity) {
        this.start = start;
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        IntRef start = this.start;
        CommentDetailsActivity activity = this.activity;
        // The counter is incremented before the request, so a counter holding 1 requests page 2;
        // the incremented value persists for the next load-more.
        start.element++;
        ReplyViewModel viewModel = activity.getCommentDetailsModel();
        CommentLevelOneInfo info = activity.firstLevelBean;
        String commentId;
        long parseLong;
        // With no first-level comment or id, comment id 0 is requested; a non-numeric id makes
        // parseLong throw NumberFormatException.
        if (info != null && (commentId = info.comment_id) != null) {
            parseLong = Long.parseLong(commentId);
        } else {
            parseLong = 0L;
        }
        viewModel.loadReplyList(parseLong, start.element, 10);
    }
}

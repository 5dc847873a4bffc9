/*
 * Sends the like button's request for CommentDetailsActivity. The comment id and current like
 * state come from firstLevelBean, and the opposite state goes out in one likeComment call. The
 * result is handled by a LikeToggleCallback that holds the activity.
 */
package app.comment.details;

import android.view.View;

import com.cylerix.android.novel.comment.view.CommentDetailsActivity;
import com.cylerix.android.novelcore.comment.entity.CommentLevelOneInfo;

import app.comment.ui.ReplyViewModel;
import app.novel.comment.request.CommentApi;
import app.util3.common.callback.ResultCallback;

/**
 * Sends a like or unlike for the comment shown by the activity. The result goes to a
 * LikeResultModel bound to the same activity.
 */
public final class CommentDetailsLikeClickListener implements View.OnClickListener {
    public final CommentDetailsActivity activity;

    public CommentDetailsLikeClickListener(CommentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CommentDetailsActivity activity = this.activity;
        new ReplyViewModel();
        CommentLevelOneInfo info = activity.firstLevelBean;
        String commentId;
        long parseLong;
        // A missing comment or comment_id sends comment id 0.
        if (info != null && (commentId = info.comment_id) != null) {
            // comment_id is held as text and parsed to the long that likeComment takes.
            parseLong = Long.parseLong(commentId);
        } else {
            parseLong = 0L;
        }
        // No comment, or any is_like other than 1, counts as not liked, so the request sends 1.
        // Only is_like == 1 sends 0.
        CommentLevelOneInfo currentInfo = activity.firstLevelBean;
        // toggles the current like state
        int likeType = (currentInfo != null && currentInfo.is_like == 1 ? 1 : 0) ^ 1;
        // The second id is always 0 from this button, and the raw ResultCallback cast lets
        // LikeToggleCallback be passed whatever its type argument.
        new CommentApi().likeComment(parseLong, 0L, likeType, (ResultCallback) new LikeToggleCallback(activity));
    }
}

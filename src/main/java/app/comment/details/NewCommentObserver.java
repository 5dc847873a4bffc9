/*
 * Shows a comment that was just posted on the new-comment screen. It inserts the comment at the
 * top of the list, scrolls there and hides the empty-state panel. It then resets the comment entry
 * text from the view model's pending reply content.
 */
package app.comment.details;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.comment.view.CommentNewActivity;
import com.cylerix.android.novelcore.comment.entity.CommentLevelOneInfo;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

import androidx.lifecycle.Observer;

public final class NewCommentObserver implements Observer {
    public final CommentNewActivity activity;

    public NewCommentObserver(CommentNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        CommentNewActivity activity = this.activity;
        CommentLevelOneInfo info = (CommentLevelOneInfo) obj;
        CommentAdapter adapter = activity.commentAdapter;
        // Only index 0 is notified, so existing rows shift down without a full rebind. With no
        // adapter the comment is not added, but the scroll, the panel hiding and the text reset
        // still run.
        if (adapter != null) {
            adapter.comments.add(0, info);
            adapter.notifyItemInserted(0);
        }
        ((LRecyclerView) activity._$_findCachedViewById(R.id.rv_comment)).scrollToPosition(0);
        ((LinearLayout) activity._$_findCachedViewById(R.id.ll_comment_nd)).setVisibility(View.GONE);
        // The entry shows the view model's pending reply text when there is any; otherwise it
        // shows the input prompt.
        if (TextUtils.isEmpty(activity.getCommentViewModel().getReplyContent())) {
            TextView commentView = (TextView) activity._$_findCachedViewById(R.id.tv_comment);
            if (commentView != null) {
                commentView.setText(activity.getResources().getString(R.string.reviews_toast_input));
            }
        } else {
            TextView commentView = (TextView) activity._$_findCachedViewById(R.id.tv_comment);
            if (commentView != null) {
                commentView.setText(activity.getCommentViewModel().getReplyContent());
            }
        }
    }
}

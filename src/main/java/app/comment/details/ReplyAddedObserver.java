/*
 * LiveData observer that applies a newly posted reply to the comment detail screen. It logs a
 * success event for chapter-end comments and resets or refreshes the input hint. It raises the
 * first-level comment's reply count and its label, appends the reply to the activity's list and
 * redraws the adapter. Last, it tries to scroll to the bottom.
 */
package app.comment.details;

import androidx.lifecycle.Observer;
import android.text.TextUtils;
import android.widget.TextView;

import app.novel.analytics.AgentHelper;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.comment.view.CommentDetailsActivity;
import com.cylerix.android.novelcore.comment.entity.CommentLevelOneInfo;
import com.cylerix.android.novelcore.comment.entity.CommentLevelTwoInfo;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ReplyAddedObserver implements Observer {
    public final CommentDetailsActivity activity;
    /**
     * The adapter box is read only when a change arrives, so its element must be set before the
     * first reply.
     */
    public final Ref.ObjectRef commentAdapter;

    public ReplyAddedObserver(CommentDetailsActivity activity, Ref.ObjectRef objectRef) {
        this.activity = activity;
        this.commentAdapter = objectRef;
    }

    @Override
    public final void onChanged(Object value) {
        CommentDetailsActivity activity = this.activity;
        Ref.ObjectRef commentRecycleAdapter = this.commentAdapter;
        CommentLevelTwoInfo twoInfo = (CommentLevelTwoInfo) value;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(commentRecycleAdapter, "$commentRecycleAdapter");
        // A non-empty chapterId marks a chapter-end comment screen and adds an extra analytics
        // event.
        if (!TextUtils.isEmpty(activity.chapterId)) {
            AgentHelper.getInstance().logBehaviorEvent("comment_chapend_suc");
        }
        // An empty stored draft restores the default prompt text; otherwise the stored text stays
        // visible in the input field.
        if (TextUtils.isEmpty(activity.getCommentDetailsModel().getReplyContent())) {
            TextView commentView = (TextView) activity._$_findCachedViewById(R.id.tv_comment);
            if (commentView != null) {
                commentView.setText(activity.getResources().getString(R.string.reviews_toast_input));
            }
        } else {
            TextView commentView = (TextView) activity._$_findCachedViewById(R.id.tv_comment);
            if (commentView != null) {
                commentView.setText(activity.getCommentDetailsModel().getReplyContent());
            }
        }
        CommentLevelOneInfo commentLevelOneInfo = activity.firstLevelBean;
        int replyCount = 0;
        if (commentLevelOneInfo != null) {
            replyCount = commentLevelOneInfo.reply_count;
        }
        // Example: reply_count 4 is stored as 5 and the label shows "5". With no first-level
        // comment nothing is stored and the label shows "1".
        int newReplyCount = replyCount + 1;
        if (commentLevelOneInfo != null) {
            commentLevelOneInfo.reply_count = newReplyCount;
        }
        ((TextView) activity._$_findCachedViewById(R.id.tv_reply_comment)).setText("" + newReplyCount);
        List<CommentLevelTwoInfo> list = activity.replies;
        Intrinsics.checkNotNullExpressionValue(twoInfo, "replyInfoNew");
        // The reply goes to the end of the list the adapter reads, and then the whole list is
        // redrawn.
        list.add(twoInfo);
        ((ReplyAdapter) commentRecycleAdapter.element).notifyDataSetChanged();
        // A failed scroll is caught and logged, so the update above stays applied.
        try {
            ((LRecyclerView) activity._$_findCachedViewById(R.id.rv_comment)).scrollToPosition(activity.replies.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

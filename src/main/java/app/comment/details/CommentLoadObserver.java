/*
 * Observer for a loaded page of first-level comments on CommentNewActivity. It ends the refresh
 * state and turns off further loading when the page is short. It then appends the page to the
 * adapter and shows the empty-state layout when no comments are listed for a chapter.
 */
package app.comment.details;

import androidx.lifecycle.Observer;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.comment.view.CommentNewActivity;
import com.cylerix.android.novelcore.comment.entity.CommentLevelOneInfo;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

import java.util.List;

public final class CommentLoadObserver implements Observer {
    public final CommentNewActivity activity;

    public CommentLoadObserver(CommentNewActivity commentNewActivity) {
        this.activity = commentNewActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        CommentNewActivity activity = this.activity;
        List<CommentLevelOneInfo> commentList = (List) obj;
        LRecyclerView lRecyclerView = (LRecyclerView) activity._$_findCachedViewById(R.id.rv_comment);
        if (lRecyclerView != null) {
            lRecyclerView.refreshComplete();
        }
        // A page of fewer than 10 items is taken as the last one, e.g. 7 results turn off further
        // loading.
        if (commentList.size() < 10 && (lRecyclerView = (LRecyclerView) activity._$_findCachedViewById(R.id.rv_comment)) != null) {
            lRecyclerView.setNoMore(true);
        }
        CommentAdapter levelOneCommentAdapter = activity.commentAdapter;
        if (levelOneCommentAdapter != null) {
            levelOneCommentAdapter.comments.addAll(commentList);
            levelOneCommentAdapter.notifyDataSetChanged();
        }
        CommentAdapter levelOneCommentAdapter2 = activity.commentAdapter;
        List<CommentLevelOneInfo> list = levelOneCommentAdapter2 != null ? levelOneCommentAdapter2.comments : null;
        int size = list != null ? list.size() : 0;
        // The no-data layout appears only for a non-empty chapterId with zero comments in the
        // whole adapter, not just in this page; 0 is View.VISIBLE, and nothing here hides it
        // again.
        if (!TextUtils.isEmpty(activity.chapterId) && size == 0) {
            ((LinearLayout) activity._$_findCachedViewById(R.id.ll_comment_nd)).setVisibility(0);
        }
    }
}

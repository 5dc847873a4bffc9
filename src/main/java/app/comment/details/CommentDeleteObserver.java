/*
 * Observer that, for each emitted user id, removes every first-level comment by that user from the
 * activity's CommentAdapter and redraws the list; the filtered result is built from a copy of the
 * adapter's list.
 */
package app.comment.details;

import androidx.lifecycle.Observer;
import com.cylerix.android.novel.comment.view.CommentNewActivity;
import com.cylerix.android.novelcore.comment.entity.CommentLevelOneInfo;

import java.util.ArrayList;
import java.util.List;

public final class CommentDeleteObserver implements Observer {
    public final CommentNewActivity activity;

    public CommentDeleteObserver(CommentNewActivity commentNewActivity) {
        this.activity = commentNewActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        CommentNewActivity activity = this.activity;
        Long userId = (Long) obj;
        CommentAdapter levelOneCommentAdapter = activity.commentAdapter;
        if (levelOneCommentAdapter != null) {
            List<CommentLevelOneInfo> list = levelOneCommentAdapter.comments;
            if (list == null) {
                return;
            }
            ArrayList<CommentLevelOneInfo> arrayList = new ArrayList<>();
            arrayList.addAll(list);
            ArrayList arrayList2 = new ArrayList();
            // keep only comments not written by the given user
            for (CommentLevelOneInfo commentLevelOneInfo : arrayList) {
                // A null id matches no author, so every comment is kept; for id 42 and authors 42,
                // 7, 42, only the comment by 7 remains.
                if (userId == null || commentLevelOneInfo.user_id != userId.longValue()) {
                    arrayList2.add(commentLevelOneInfo);
                }
            }
            // The adapter is read again before writing back, and its list is cleared and refilled
            // in place, so the adapter keeps the same list object.
            CommentAdapter levelOneCommentAdapter2 = activity.commentAdapter;
            if (levelOneCommentAdapter2 != null) {
                levelOneCommentAdapter2.comments.clear();
                levelOneCommentAdapter2.comments.addAll(arrayList2);
                levelOneCommentAdapter2.notifyDataSetChanged();
            }
        }
    }
}

/*
 * Handles a blocked-user id emitted to the comment details screen. The id is stored on the
 * activity's first-level comment when one is loaded, and the screen is then closed.
 */
package app.comment.details;

import com.cylerix.android.novel.comment.view.CommentDetailsActivity;
import com.cylerix.android.novelcore.comment.entity.CommentLevelOneInfo;

import androidx.lifecycle.Observer;

public final class BlockUserObserver implements Observer {
    public final CommentDetailsActivity activity;

    public BlockUserObserver(CommentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        CommentDetailsActivity activity = this.activity;
        // A null emission casts without error and is stored as a null blockUserId; finish() runs
        // whether or not anything was stored.
        Long blockUserId = (Long) obj;
        CommentLevelOneInfo info = activity.firstLevelBean;
        if (info != null) {
            info.blockUserId = blockUserId;
        }
        activity.finish();
    }
}

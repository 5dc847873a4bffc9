/*
 * Opens the profile screen of a reply's author by launching OtherUserCenterActivity from the
 * adapter's context with the reply's user_id, which is fixed when the listener is created.
 */
package app.comment.details;

import android.view.View;

import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;
import com.cylerix.android.novelcore.comment.entity.CommentLevelTwoInfo;

public class ReplyUserClickListener implements View.OnClickListener {
    public final ReplyAdapter adapter;
    public final CommentLevelTwoInfo comment;

    public ReplyUserClickListener(ReplyAdapter adapter, CommentLevelTwoInfo comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        OtherUserCenterActivity.launch(adapter.context, comment.user_id);
    }
}

/*
 * Click handler that opens the profile screen of a comment's author, using the adapter's context
 * and the author's user id.
 */
package app.comment.details;

import android.view.View;

import app.util3.AppUtils;

import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;
import com.cylerix.android.novelcore.comment.entity.CommentLevelOneInfo;

public class UserProfileClickListener implements View.OnClickListener {
    public final CommentAdapter holder;
    public final CommentLevelOneInfo info;

    public UserProfileClickListener(CommentAdapter holder,CommentLevelOneInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // A tap flagged by isFastClick is ignored, so repeated taps don't launch the screen again.
        if (!AppUtils.isFastClick()) {
            OtherUserCenterActivity.launch(holder.context, info.user_id);
        }
    }
}

/*
 * Avatar tap on a comment's detail screen. It reads the first-level comment's user id and compares
 * it with the signed-in user. A match opens the personal center; any other id logs an analytics
 * event and opens the other user's profile.
 */
package app.comment.details;

import android.content.Intent;
import android.view.View;

import app.novel.analytics.AgentHelper;
import g.e.a.d.prompt.UserStatusHelper;

import com.cylerix.android.novel.comment.view.CommentDetailsActivity;
import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;
import com.cylerix.android.novel.setting.view.PersonCenterActivity;
import com.cylerix.android.novelcore.comment.entity.CommentLevelOneInfo;

import kotlin.jvm.internal.Intrinsics;

public final class AvatarClickListener implements View.OnClickListener {
    public final CommentDetailsActivity activity;

    public AvatarClickListener(CommentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        long userId;
        CommentDetailsActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        CommentLevelOneInfo commentLevelOneInfo = activity.firstLevelBean;
        if (commentLevelOneInfo != null) {
            userId = commentLevelOneInfo.user_id;
        } else {
            // With no first-level comment loaded the id falls back to 0, and it still goes through
            // the comparison below.
            userId = 0;
        }
        Intrinsics.checkNotNullParameter(activity, "context");
        // Only an exact match with the signed-in id opens the own-profile screen, and that path
        // logs nothing.
        if (userId == UserStatusHelper.INSTANCE.getUserId()) {
            Intrinsics.checkNotNullParameter(activity, "context");
            activity.startActivity(new Intent(activity, PersonCenterActivity.class));
            return;
        }
        AgentHelper.getInstance().logBehaviorEvent("comment_avatar_click");
        // The id travels as the "userId" long extra. Example: id 42 when the signed-in id is 7
        // logs "comment_avatar_click" and opens the other-user page with 42.
        activity.startActivity(new Intent(activity, OtherUserCenterActivity.class).putExtra("userId", userId));
    }
}

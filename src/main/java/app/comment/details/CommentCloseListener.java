/*
 * Click handler that closes the comment detail screen by finishing the activity held at
 * construction.
 */
package app.comment.details;

import android.view.View;

import com.cylerix.android.novel.comment.view.CommentDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CommentCloseListener implements View.OnClickListener {
    public final CommentDetailsActivity activity;

    public CommentCloseListener(CommentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CommentDetailsActivity activity = this.activity;
        // Throws on a null activity rather than ignoring the tap.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}

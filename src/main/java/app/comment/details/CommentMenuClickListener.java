/*
 * Click handler for a comment's overflow button. It shows the more-actions popup anchored to the
 * tapped view and routes the popup's choices to a report listener bound to the detail activity.
 */
package app.comment.details;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.comment.view.CommentDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CommentMenuClickListener implements View.OnClickListener {
    public final CommentDetailsActivity activity;

    public CommentMenuClickListener(CommentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CommentDetailsActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Context context = v.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "v.getContext()");
        Intrinsics.checkNotNullExpressionValue(v, "v");
        // The popup is anchored to the tapped view, and its context comes from that view.
        MoreActionsPopup popup = MoreActionsPopup.show(context, v);
        // The listener is attached after show returns, so it must be set here for the popup's
        // choices to reach this activity.
        popup.listener = new ReportPopupListener(activity);
    }
}

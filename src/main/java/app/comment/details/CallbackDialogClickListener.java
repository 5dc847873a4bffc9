/*
 * Click handler for the publish button of a CommentConfirmDialog: it dismisses the dialog first,
 * then calls onPublish on the dialog's listener, but only when a listener has been set.
 */
package app.comment.details;

import android.view.View;

public final class CallbackDialogClickListener implements View.OnClickListener {
    public final CommentConfirmDialog dialog;

    public CallbackDialogClickListener(CommentConfirmDialog commentConfirmDialog) {
        this.dialog = commentConfirmDialog;
    }

    @Override
    public final void onClick(View view) {
        CommentConfirmDialog dialog = this.dialog;
        dialog.dismiss();

        CommentConfirmDialog.CommentConfirmListener commentConfirmListener = dialog.listener;
        if (commentConfirmListener != null)
            commentConfirmListener.onPublish();
    }
}

/*
 * Click handler that only dismisses the CommentConfirmDialog, without telling its listener about
 * any choice.
 */
package app.comment.details;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final CommentConfirmDialog dialog;

    public DismissDialogClickListener(CommentConfirmDialog commentConfirmDialog) {
        this.dialog = commentConfirmDialog;
    }

    @Override
    public final void onClick(View view) {
        CommentConfirmDialog dialog = this.dialog;
        dialog.dismiss();
    }
}

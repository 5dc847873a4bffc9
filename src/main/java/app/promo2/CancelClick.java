/*
 * Cancel handler for the user ban dialog. It passes false to the dialog's listener, cast to
 * FeedbackDialogListener, does nothing when no listener is set, and does not dismiss the dialog
 * itself.
 */
package app.promo2;

import android.view.View;

import app.novel.misc.FeedbackDialogListener;

import kotlin.jvm.internal.Intrinsics;

public final class CancelClick implements View.OnClickListener {

    public final UserBanDialog dialog;

    public CancelClick(UserBanDialog userBanDialog) {
        this.dialog = userBanDialog;
    }

    @Override
    public final void onClick(View it) {
        UserBanDialog this_ = dialog;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        UserBanDialog.Listener listener = this_.listener;
        if (listener != null) {
            ((FeedbackDialogListener) listener).onConfirm(false);
        }
    }
}

/*
 * Close handler for the remove-ad dialog that only dismisses it, with no analytics or navigation.
 */
package app.promo2;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissClick implements View.OnClickListener {

    public final RemoveAdDialog dialog;

    public DialogDismissClick(RemoveAdDialog removeAdDialog) {
        this.dialog = removeAdDialog;
    }

    @Override
    public final void onClick(View it) {
        RemoveAdDialog this_ = dialog;
        int i2 = RemoveAdDialog.defaultCode;
        // The dialog reference must be non-null, or the Kotlin null check throws before dismiss
        // runs.
        Intrinsics.checkNotNullParameter(this_, "this$0");
        this_.dismiss();
    }
}

/*
 * Click handler that only dismisses CheapBuySuccessDialog, with no navigation or analytics, unlike
 * BookShelfJumpClickListener on the same dialog.
 */
package app.countdown;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final CheapBuySuccessDialog dialog;

    public DialogDismissClickListener(CheapBuySuccessDialog cheapBuySuccessDialog) {
        this.dialog = cheapBuySuccessDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CheapBuySuccessDialog cheapBuySuccessDialog = this.dialog;
        Intrinsics.checkNotNullParameter(cheapBuySuccessDialog, "this$0");
        cheapBuySuccessDialog.dismiss();
    }
}

/*
 * Dismisses the owning NewGuyRedPacketDialog when the attached view is clicked, with no other side
 * effect.
 */
package app.account.source;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * 关闭弹窗的点击监听器
 * Click listener that closes the pop-up window
 */
public final class CancelClickListener implements View.OnClickListener {

    public final NewGuyRedPacketDialog dialog;

    public CancelClickListener(NewGuyRedPacketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        NewGuyRedPacketDialog dialog = this.dialog;
        // Throws if the stored dialog is null, so dismiss is never reached with a null.
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
    }
}

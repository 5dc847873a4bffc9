package app.account.source;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * 取消按钮的点击事件，关闭弹窗
 * The click event of the cancel button, close the pop-up window
 */
public final class DismissClickListener implements View.OnClickListener {

    public final BottomListDialog dialog;

    public DismissClickListener(BottomListDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Closes the list without invoking onItemSelected, so no item is reported.
     */
    @Override
    public final void onClick(View view) {
        BottomListDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "this$0");

        // 安全关闭弹窗
        // Safely close the pop-up window
        dialog.dismissAllowingStateLoss();
    }

}

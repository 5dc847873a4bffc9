package app.account.source;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * 列表项的点击监听器，选择后执行回调
 * The click listener of the list, execute the callback after selecting
 */
public final class CallbackClickListener implements View.OnClickListener {

    public final BottomListDialog dialog;
    public final BottomListDialog.ListItem item;

    public CallbackClickListener(BottomListDialog dialog, BottomListDialog.ListItem item) {
        this.dialog = dialog;
        this.item = item;
    }

    /**
     * The callback runs before the dialog closes. With no callback set, the click only closes the
     * list.
     */
    @Override
    public final void onClick(View view) {
        BottomListDialog dialog = this.dialog;
        BottomListDialog.ListItem item = this.item;
        Intrinsics.checkNotNullParameter(dialog, "this$0");

        // 回调选中项的内容
        // Callback the content of the selected item
        kotlin.jvm.functions.Function1 callback = dialog.onItemSelected;
        if (callback != null) {
            callback.invoke(item);
        }
        // 安全关闭弹窗
        // Safely close the pop-up window
        dialog.dismissAllowingStateLoss();
    }
}

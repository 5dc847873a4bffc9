package app.account.source;

import android.content.Context;
import android.view.View;

import app.novel.analytics.AgentHelper;

import com.cylerix.android.novel.briraren.BriraRenActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 打开 BriraRenActivity 的点击监听器
 * Click listener that opens BriraRenActivity
 */
public final class BriraRenClickListener implements View.OnClickListener {

    public final BriraRenMonthDialog owner;

    public BriraRenClickListener(BriraRenMonthDialog owner) {
        this.owner = owner;
    }

    /**
     * requireContext() throws IllegalStateException when the dialog has no context, so the launch
     * happens before dismiss().
     */
    @Override
    public final void onClick(View view) {
        BriraRenMonthDialog dialog = this.owner;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // 记录浮球点击事件
        // Record floating ball click event
        AgentHelper.getInstance().logBehaviorEvent("library_float_hump_bcenter");
        // 打开 BriraRenActivity
        // Open BriraRenActivity
        Context context = dialog.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // The analytics event is logged before the screen opens, so it is recorded even if the
        // launch fails.
        BriraRenActivity.startActivity(context);
        // 关闭当前弹窗
        // Close the current popup
        dialog.dismiss();
    }

}

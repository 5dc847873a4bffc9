package app.account.source;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.novel.analytics.AgentHelper;
import g.e.a.d.prompt.UserStatusHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * 催费弹窗取消按钮的点击监听器，关闭弹窗
 * Click listener of the cancel button in the payment reminder dialog, close the pop-up window
 */
public final class ChargeCancelClickListener implements View.OnClickListener {

    public final RemindPayDialog dialog;

    public ChargeCancelClickListener(RemindPayDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The cancel click logs the event, closes this dialog and then asks UserStatusHelper for the
     * urge prompt.
     */
    @Override
    public final void onClick(View view) {
        RemindPayDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // 记录催费取消事件
        // Record the event of payment cancellation
        AgentHelper.getInstance().logBehaviorEvent("charge_urge_cancel");
        // 关闭当前弹窗
        // Close the current popup window
        dialog.dismiss();
        // 获取用户状态辅助类实例
        // Get user status helper instance
        UserStatusHelper helper = UserStatusHelper.instance;
        // 获取当前上下文
        // Get the current context
        FragmentActivity activity = dialog.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // 交给 UserStatusHelper 显示催费提示
        // Let UserStatusHelper show the urge prompt
        helper.showUrgeDialog(activity);
    }

}

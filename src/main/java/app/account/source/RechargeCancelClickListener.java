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
public final class RechargeCancelClickListener implements View.OnClickListener {

    public final RemindPayDialog dialog;

    public RechargeCancelClickListener(RemindPayDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Logs the same "charge_urge_cancel" name as ChargeCancelClickListener, so the two buttons are
     * counted under one event.
     */
    @Override
    public final void onClick(View view) {
        RemindPayDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // 记录充值取消事件
        // Record the charge cancellation event
        AgentHelper.getInstance().logBehaviorEvent("charge_urge_cancel");
        // 关闭当前弹窗
        // Close the current popup
        dialog.dismiss();
        // 获取用户状态辅助类实例
        // Get the user status helper class instance
        UserStatusHelper helper = UserStatusHelper.instance;
        // 交给 UserStatusHelper 显示催费提示
        // Let UserStatusHelper show the urge prompt
        FragmentActivity activity = dialog.requireActivity();
        // requireActivity() throws IllegalStateException when no activity is attached.
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        helper.showUrgeDialog(activity);
    }
}

package app.account.source;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.novel.analytics.AgentHelper;
import app.novel.misc.PayManager;

import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

import kotlin.jvm.internal.Intrinsics;

/**
 * 催费弹窗支付按钮的点击监听器，进行支付
 * Click listener of the pay button in the payment reminder dialog, proceed to payment
 */
public final class ChargeClickListener implements View.OnClickListener {

    public final RemindPayDialog dialog;

    public ChargeClickListener(RemindPayDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The click logs "charge_urge_click" even when no activity is available.
     */
    @Override
    public final void onClick(View view) {
        RemindPayDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // 记录催费点击事件
        // Record the event of payment click
        AgentHelper.getInstance().logBehaviorEvent("charge_urge_click");
        // 获取上下文
        // Get the context
        FragmentActivity activity = dialog.getActivity();
        // Without an activity no payment starts, and the dialog stays open.
        if (activity != null) {
            // 待购买的商品
            // Product to be purchased
            ProductItem product = dialog.product;
            // 获取支付管理器实例
            // Get the payment manager instance
            PayManager payManager = PayManager.INSTANCE;
            // 发起支付，结果交给 PayResultListener
            // Start the payment, the result goes to PayResultListener
            Intrinsics.checkNotNullParameter(activity, "act");
            // A null product sends a null item id. The dialog is not closed here;
            // PayResultListener receives it along with the activity.
            payManager.startPay(product != null ? product.getItem_id() : null,
                    0L, 0L, null, true, 0,
                    activity, new PayResultListener(activity, dialog), false, null);
        }
    }

}

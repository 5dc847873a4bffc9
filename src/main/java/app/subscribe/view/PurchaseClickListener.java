/*
 * Handles the purchase button on VipYearIntroActivity with three outcomes. If isInfiniteVip is
 * true, an event is logged and the main screen's discover tab opens. Otherwise, if a year product
 * is loaded, a progress dialog is shown. Then either a billing connection is started with a
 * VipYearPurchaseListener when hasPaidVip is true, or startSubscribe is called directly. With no
 * year product the click does nothing.
 */
package app.subscribe.view;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.vip.view.VipYearIntroActivity;

import app.novel.analytics.AgentHelper;
import app.novel.misc.BillingSetupListener;
import app.novel.misc.EmptyPurchaseListener;
import app.novel.misc.PayManager;
import g.e.a.d.prompt.UserStatusHelper;


import kotlin.jvm.internal.Intrinsics;

/**
 * 开通购买的点击监听器
 * Open the purchase click listener
 */
public final class PurchaseClickListener implements View.OnClickListener {

    public final VipYearIntroActivity activity;

    public PurchaseClickListener(VipYearIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VipYearIntroActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Checked first, so users for whom this is true never see the progress dialog or reach
        // billing.
        if (UserStatusHelper.INSTANCE.isInfiniteVip()) {
            // 已是会员时记录事件并打开主页
            // Already a member: record the event and open the main screen
            AgentHelper.getInstance().logBehaviorEvent("newyear_already_clickbtn");
            MainActivity.openDiscoverTab(activity);
        } else if (null != activity.getYearProduct()) {
            // 显示进度框
            // Show progress bar
            activity.showProgressDialog(true);
            // 已有付费会员时先连接结算服务
            // With a paid membership, connect to the billing service first
            if (UserStatusHelper.INSTANCE.hasPaidVip()) {
                VipYearPurchaseListener vipYearPurchaseListener = new VipYearPurchaseListener(activity);
                Intrinsics.checkNotNullParameter(activity, "context");
                Intrinsics.checkNotNullParameter(vipYearPurchaseListener, "listener");
                // The billing client is created lazily and stored on PayManager, with
                // EmptyPurchaseListener as its purchase listener, so later clicks reuse it.
                if (PayManager.INSTANCE.getBillingClient() == null) {
                    EmptyPurchaseListener instance = EmptyPurchaseListener.instance;
                    PayManager.INSTANCE.setBillingClient(BillingClient.newBuilder(activity).setListener(instance).enablePendingPurchases().build());
                }
                BillingClient billingClient = PayManager.INSTANCE.getBillingClient();
                if (billingClient != null) {
                    // The flow continues from the BillingSetupListener wrapping the
                    // VipYearPurchaseListener, not from this method; a null client leaves the
                    // progress dialog shown.
                    billingClient.startConnection(new BillingSetupListener(vipYearPurchaseListener));
                }
            } else {
                // 开通年度会员
                // Open annual membership
                activity.startSubscribe(activity.getYearProduct(), null);
            }
        }
    }
}

/*
 * Starts the annual membership subscription on VipYearIntroActivity when the CenterDialogView
 * action fires, passing the year product and null.
 */
package app.subscribe.view;

import com.cylerix.android.novel.vip.view.VipYearIntroActivity;

import app.util3.dialog.CenterDialogView;
import kotlin.jvm.internal.Intrinsics;

/**
 * 弹窗的回调，开通年度会员
 * Dialog callback, open annual membership
 */
public final class PurchaseDialogCallback implements CenterDialogView.OnActionListener {
    public final VipYearIntroActivity activity;

    public PurchaseDialogCallback(VipYearIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        // getYearProduct is read when the action fires, so it uses whatever product the activity
        // holds at that moment.
        VipYearIntroActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // 开通年度会员
        // Open annual membership
        activity.startSubscribe(activity.getYearProduct(), null);
    }

}

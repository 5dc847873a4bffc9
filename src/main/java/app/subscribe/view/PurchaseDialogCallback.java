package app.subscribe.view;

import com.cylerix.android.novel.vip.view.VipYearIntroActivity;

import base.dialog.CenterDialogView;

import j.l.b.i_2;

/**
 * 弹窗的回调，开通年度会员
 * Dialog callback, open annual membership
 */
public final class PurchaseDialogCallback implements CenterDialogView.OnActionListener {
    public final VipYearIntroActivity activity;

    public PurchaseDialogCallback(VipYearIntroActivity activity) {
        this.activity = activity;
    }

    /**
     * yearProduct is read when the action fires, not when this callback is built.
     */
    @Override
    public final void onAction() {
        VipYearIntroActivity activity = this.activity;
        i_2.f(activity, "this$0");
        // 开通年度会员
        // Open annual membership
        activity.startSubscribe(activity.yearProduct, null);
    }

}

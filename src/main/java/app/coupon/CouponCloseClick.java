/*
 * Closes the no-coin coupon dialog. It dismisses the dialog, logs the close event, and finishes
 * the dialog's activity when one is set.
 */
package app.coupon;

import android.view.View;

import app.novel.analytics.AgentHelper;

public class CouponCloseClick implements View.OnClickListener {

    public final NoCoinCouponDialog dialog;

    public CouponCloseClick(NoCoinCouponDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        AgentHelper.getInstance().logBehaviorEvent("notice_nocoin_close");

        if (dialog.activity != null) {
            dialog.activity.finish();
        }
    }
}

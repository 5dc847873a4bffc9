/*
 * Holds the popup and its root view. A click starts CouponActivity, then dismisses the popup with
 * state loss allowed, so the dismiss still works after the host has saved its state.
 */
package app.account.source;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.coupon.view.CouponActivity;

/** "My coupons" on the coupon received popup: opens the coupon list and closes the popup. */
public final class CouponMyCouponsClickListener implements View.OnClickListener {
    public final CouponDialog dialog;
    public final View rootView;

    public CouponMyCouponsClickListener(CouponDialog dialog, View rootView) {
        this.dialog = dialog;
        this.rootView = rootView;
    }

    @Override
    public void onClick(View view) {
        // The root view's context is used first, and the clicked view's context is the fallback
        // when no root view was given.
        Context context = rootView != null ? rootView.getContext() : view.getContext();
        context.startActivity(new Intent(context, CouponActivity.class));
        dialog.dismissAllowingStateLoss();
    }
}

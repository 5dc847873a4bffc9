/*
 * Click handler that toggles a CouponAdapter row's product list: a visible list becomes gone, and
 * any other state becomes visible.
 */
package app.ui.coupon;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ToggleVisibilityClickListener implements View.OnClickListener {
    public final CouponAdapter.CouponViewHolder holder;

    @Override
    public final void onClick(View view) {
        CouponAdapter.CouponViewHolder couponViewHolder = this.holder;
        Intrinsics.checkNotNullParameter(couponViewHolder, "this$0");
        // 0 is View.VISIBLE and 8 is View.GONE, so an INVISIBLE list is also made visible.
        if (couponViewHolder.getProductRecycler().getVisibility() == 0) {
            couponViewHolder.getProductRecycler().setVisibility(8);
        } else {
            couponViewHolder.getProductRecycler().setVisibility(0);
        }
        return;
    }

    public ToggleVisibilityClickListener(CouponAdapter.CouponViewHolder viewHolder) {
        this.holder = viewHolder;
    }
}

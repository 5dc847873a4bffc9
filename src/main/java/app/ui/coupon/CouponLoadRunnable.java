/*
 * Restarts the coupon list on CouponActivity: it shows the progress dialog, hides the no-data view
 * if one is present and requests page 1.
 */
package app.ui.coupon;

import android.widget.LinearLayout;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.coupon.view.CouponActivity;
import com.cylerix.android.novel.widget.NoDataView;

import kotlin.jvm.internal.Intrinsics;

public final class CouponLoadRunnable implements Runnable {
    public final CouponActivity activity;

    @Override
    public final void run() {
        CouponActivity couponActivity = this.activity;
        Intrinsics.checkNotNullParameter(couponActivity, "this$0");
        couponActivity.showProgressDialog(true);
        // The cached view lookup can return null, so hiding the view is guarded.
        LinearLayout linearLayout = (NoDataView)couponActivity._$_findCachedViewById(R.id.noDataView);
        if (linearLayout != null) {
            linearLayout.setVisibility(8);
        }
        // Always requests page 1, whatever the load-more counter holds.
        couponActivity.loadCoupons(1);
        return;
    }

    public CouponLoadRunnable(CouponActivity activity) {
        this.activity = activity;
    }
}

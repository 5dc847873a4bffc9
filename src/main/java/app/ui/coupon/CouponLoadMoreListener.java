/*
 * Load-more callback for the coupon list: it bumps a page counter shared with CouponActivity and
 * asks the activity to load that page.
 */
package app.ui.coupon;

import com.cylerix.android.novel.coupon.view.CouponActivity;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class CouponLoadMoreListener implements OnLoadMoreListener {
    public final Ref.IntRef start;
    public final CouponActivity activity;

    @Override
    public final void onLoadMore() {
        Ref.IntRef startRef = this.start;
        CouponActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(startRef, "$start");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The pre-increment loads the next page and stores it. For example, a counter of 1
        // requests page 2 and leaves 2 for the next call.
        activity.loadCoupons(++startRef.element);
        return;
    }

    public CouponLoadMoreListener(Ref.IntRef ref$IntRef, CouponActivity activity) {
        this.start = ref$IntRef;
        this.activity = activity;
    }
}

/*
 * Continues a purchase once a coupon step succeeds. It starts PayManager's payment for the product
 * item with the coupon's id. The outcome goes to a new PayResultCallback built from the same
 * presenter, product, activity and page view. On error it shows the view's error state, and both
 * paths do nothing if the view reference or its referent is null.
 */
package app.reader.purchase;

import android.app.Activity;

import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.wallet.view.data.entity.Coupon;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

import app.novel.misc.PayManager;
import app.novel.read.page.ReadContract;

import app.util3.common.callback.ResultCallback;

public class CouponPurchaseCallback implements ResultCallback<Void> {
    public final ChapterLoader presenter;
    public final Activity activity;
    public final Coupon coupon;
    public final ProductItem productItem;
    public final PageView pageView;

    /**
     * All five values are kept only to be forwarded into the pay call and its result callback in
     * onSuccess.
     */
    public CouponPurchaseCallback(ChapterLoader presenter, Activity activity, Coupon coupon, ProductItem productItem, PageView pageView) {
        this.presenter = presenter;
        this.activity = activity;
        this.coupon = coupon;
        this.productItem = productItem;
        this.pageView = pageView;
    }

    @Override
    public void onSuccess(Void value) {
        if (this.presenter.view != null && this.presenter.view.get() != null) {
            ChapterLoader presenter = this.presenter;
            Activity activity = this.activity;
            Coupon coupon = this.coupon;
            ProductItem productItem = this.productItem;
            PageView pageView = this.pageView;
            // The fields are copied into locals before use, which behaves the same as reading the
            // fields directly.
            PayManager payManager = PayManager.INSTANCE;
            String item_id = productItem.getItem_id();
            String coupon_id = coupon.getCoupon_id();
            PayResultCallback payCallback = new PayResultCallback(presenter, productItem, activity, pageView);
            // Only the item id, coupon id, activity and callback vary. The other arguments are
            // fixed: two 0L values, false, 2, false and null.
            payManager.startPay(item_id, 0L, 0L, coupon_id, false, 2, activity, payCallback, false, null);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (this.presenter.view != null
                && this.presenter.view.get() != null) {
            ((ReadContract) this.presenter.view.get()).showError();
        }
    }
}

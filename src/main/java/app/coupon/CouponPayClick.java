/*
 * Pay handler for the no-coin coupon dialog. It always dismisses the dialog, but starts a purchase
 * only when a purchase listener is set. That listener is cast to the reader activity's coupon
 * listener, which gives access to the presenter and page view. The presenter's view then shows
 * loading, and the coupon id is posted to the coupon reward endpoint. The reply passes through
 * CouponRewardCallback to a CouponPurchaseCallback that holds the presenter, activity, coupon,
 * product and page view.
 */
package app.coupon;

import android.view.View;

import app.core.http.HttpClient;
import app.novel.analytics.AgentHelper;
import app.reader.purchase.ChapterLoader;
import app.reader.purchase.CouponPurchaseCallback;
import app.novel.read.page.ReadContract;
import app.settings.ApiConfig;
import app.wallet.topup.ticket.CouponModel;
import app.wallet.topup.ticket.CouponRewardCallback;
import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.wallet.view.data.entity.Coupon;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Objects;

public class CouponPayClick implements View.OnClickListener {

    public final NoCoinCouponDialog dialog;

    public CouponPayClick(NoCoinCouponDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissal happens first and does not depend on the listener, so a dialog without a
        // listener just closes.
        this.dialog.dismiss();

        NoCoinCouponDialog dialog = this.dialog;
        NoCoinCouponDialog.PurchaseListener listener = dialog.listener;
        if (listener != null) {
            final Coupon coupon = dialog.coupon;
            final ProductItem productItem = dialog.product;
            // The cast expects a ReadActivity.CouponDialogListener; any other PurchaseListener
            // implementation throws ClassCastException here.
            ReadActivity.CouponDialogListener couponListener = (ReadActivity.CouponDialogListener) listener;
            Objects.requireNonNull(couponListener);
            AgentHelper.getInstance().logBehaviorEvent("notice_nocoin_use");
            ReadActivity activity = couponListener.activity;
            ChapterLoader presenter = (ChapterLoader) activity.presenter;
            PageView pageView = activity.pageView;
            ((ReadContract) presenter.view.get()).showLoading();
            new CouponModel();
            // A null coupon id is sent as 0, so the request always carries a coupon_id field.
            long couponId = coupon.getCoupon_id() == null ? 0L : Long.valueOf(coupon.getCoupon_id()).longValue();
            CouponPurchaseCallback callback = new CouponPurchaseCallback(presenter, activity, coupon, productItem, pageView);
            Intrinsics.checkNotNullParameter(callback, "onModelListener");
            String baseUrl = ApiConfig.primaryApiUrl;
            HashMap<String, Object> map = new HashMap<>();
            Long couponIdValue = couponId;
            Intrinsics.checkNotNullExpressionValue(map, "fieldMap");
            map.put("coupon_id", couponIdValue);
            // The map holds only coupon_id; everything about the product, page and activity
            // travels in the callback, not in the request.
            HttpClient.getInstance().post("/coupon/reward", map, new CouponRewardCallback(callback));
        }

    }
}

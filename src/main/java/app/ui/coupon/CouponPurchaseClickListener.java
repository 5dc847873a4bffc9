/*
 * Handles a tap on a top-up product in TopUpAdapter and logs the click. If Google Play is missing,
 * it shows a toast and logs a failure event instead of buying. Otherwise it calls
 * TopUpAdapter.purchase for the product, with the context taken from the row's price text. It
 * passes the selected coupon's id when that id is non-empty, and null when no coupon is selected
 * or the id is empty.
 */
package app.ui.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.wallet.view.data.entity.Coupon;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

import app.novel.misc.PayManager;
import app.novel.analytics.AgentHelper;
import kotlin.jvm.internal.Intrinsics;
import app.util3.toast.ToastUtils;
public final class CouponPurchaseClickListener implements View.OnClickListener {
    public final TopUpAdapter owner;
    public final ProductItem product;
    public final TopUpAdapter.TopUpViewHolder holder;

    @Override
    public final void onClick(View view) {
        TopUpAdapter topUpAdapter = this.owner;
        ProductItem productItem = this.product;
        TopUpAdapter.TopUpViewHolder topUpViewHolder = this.holder;
        Intrinsics.checkNotNullParameter(topUpAdapter, "this$0");
        // Throws if the holder is null, before anything is logged.
        Intrinsics.checkNotNullParameter(topUpViewHolder, "this$1");
        AgentHelper.getInstance().logBehaviorEvent("topup_commodity_click");
        if (!PayManager.INSTANCE.isGooglePlayInstalled()) {
            ToastUtils.show(R.string.google_txt_pay_install);
            AgentHelper.getInstance().logBehaviorEvent("topup_create_fail_not_google");
        } else {
            // The context for the purchase comes from the price view.
            Context context = topUpViewHolder.getPriceText().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "tvPrice.context");
            Coupon coupon = topUpAdapter.getSelectedCoupon();
            String string = null;
            // Example: a selected coupon with id "c1" passes "c1", while no coupon or an empty id
            // passes null.
            if (!TextUtils.isEmpty((coupon == null) ? null : coupon.getCoupon_id())) {
                // getSelectedCoupon is read a second time here, and string stays null if that read
                // returns null.
                Coupon select = topUpAdapter.getSelectedCoupon();
                if (select != null) {
                    string = select.getCoupon_id();
                }
                topUpAdapter.purchase(productItem, string, context);
            } else {
                topUpAdapter.purchase(productItem, null, context);
            }
        }
        return;
    }

    public CouponPurchaseClickListener(TopUpAdapter topUpAdapter, ProductItem productItem, TopUpAdapter.TopUpViewHolder topUpViewHolder) {
        this.owner = topUpAdapter;
        this.product = productItem;
        this.holder = topUpViewHolder;
    }
}

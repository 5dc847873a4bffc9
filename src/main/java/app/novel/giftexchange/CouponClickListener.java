/*
 * Click handler that starts CouponActivity from the gift exchange activity given at construction,
 * using an explicit intent with no extras.
 */
package app.novel.giftexchange;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.coupon.view.CouponActivity;
import com.cylerix.android.novel.giftexchange.view.GiftExchangeActivity;

public final class CouponClickListener implements View.OnClickListener {
    public final GiftExchangeActivity activity;

    @Override
    public final void onClick(View view) {
        GiftExchangeActivity giftExchangeActivity = this.activity;
        giftExchangeActivity.startActivity(new Intent().setClass(giftExchangeActivity, CouponActivity.class));
    }

    public CouponClickListener(GiftExchangeActivity giftExchangeActivity) {
        this.activity = giftExchangeActivity;
    }
}

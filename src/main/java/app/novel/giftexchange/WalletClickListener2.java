package app.novel.giftexchange;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.giftexchange.view.GiftExchangeActivity;
import com.cylerix.android.novel.wallet.view.WalletActivity;

/**
 * Click handler on the gift exchange screen that opens WalletActivity with an explicit intent
 * started from that activity.
 */
public final class WalletClickListener2 implements View.OnClickListener {
    public final GiftExchangeActivity activity;

    @Override
    public final void onClick(View view) {
        GiftExchangeActivity giftExchangeActivity = this.activity;
        giftExchangeActivity.startActivity(new Intent().setClass(giftExchangeActivity, WalletActivity.class));
    }

    public WalletClickListener2(GiftExchangeActivity giftExchangeActivity) {
        this.activity = giftExchangeActivity;
    }
}

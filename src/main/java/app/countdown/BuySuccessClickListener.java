/*
 * Click handler on CheapBuyDialog that records the pack_window_buysuc event and then starts the
 * dialog's purchase flow, so the event is logged before the purchase begins.
 */
package app.countdown;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class BuySuccessClickListener implements View.OnClickListener {
    public final CheapBuyDialog dialog;

    public BuySuccessClickListener(CheapBuyDialog cheapBuyDialog) {
        this.dialog = cheapBuyDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CheapBuyDialog cheapBuyDialog = this.dialog;
        Intrinsics.checkNotNullParameter(cheapBuyDialog, "this$0");
        cheapBuyDialog.trackEvent("pack_window_buysuc");
        cheapBuyDialog.startPurchase();
    }
}

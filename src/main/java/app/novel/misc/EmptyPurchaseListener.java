/*
 * Shared purchase-update listener whose callback ignores both the billing result and the purchase
 * list, for use where updates need no handling.
 */
package app.novel.misc;

import java.util.List;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

public final class EmptyPurchaseListener implements PurchasesUpdatedListener {
    public static final EmptyPurchaseListener instance = new EmptyPurchaseListener();

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
    }
}

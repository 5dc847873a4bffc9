// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.api;

import com.android.billingclient.api.Purchase;

/** Result of acknowledging or consuming one purchase with Google Play. */
public interface PurchaseCallback {

    void onPurchased(Purchase purchase);

    void onPurchaseFailed(Purchase purchase, int error);
}

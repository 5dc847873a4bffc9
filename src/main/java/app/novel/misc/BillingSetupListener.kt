/*
 * When the billing client finishes setup, asks it for the user's subscription purchases and hands
 * one of them to a PayManager.PurchaseCallback. The nested listener scans the reply and calls
 * onPurchased once for each reply.
 */
package app.novel.misc

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryPurchasesParams

class BillingSetupListener(private val listener: PayManager.PurchaseCallback) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // If PayManager.billingClient is null, no query is made and listener receives no call.
        PayManager.billingClient?.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS).build(),
            SubscriptionPurchasesListener(listener))
    }

    override fun onBillingServiceDisconnected() {
    }

    private class SubscriptionPurchasesListener(private val listener: PayManager.PurchaseCallback) : PurchasesResponseListener {
        override fun onQueryPurchasesResponse(p0: BillingResult, p1: MutableList<Purchase>) {
            // hands over the last purchased subscription, or null
            var purchase: Purchase? = null
            // Later PURCHASED entries overwrite earlier ones, so in PURCHASED, PENDING, PURCHASED
            // the third one wins; an empty list gives null.
            p1.forEach { if (it.purchaseState == Purchase.PurchaseState.PURCHASED) purchase = it }
            listener.onPurchased(purchase)
        }

    }
}

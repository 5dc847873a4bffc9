// Stand-in for Google Play Billing (com.android.billingclient:billing): not the real SDK; only the members this app calls.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}

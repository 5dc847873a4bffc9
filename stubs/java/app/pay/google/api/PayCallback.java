// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.api;

import com.android.billingclient.api.Purchase;

import app.pay.google.model.GoogleAckModel;
import app.pay.google.model.PayCenterData;

/** What the SDK tells the app about one pay request. */
public interface PayCallback {

    /** code: the SDK state code (-1 not connected, -100 not initialised, -101 restore failed, -102 no such product, -103 pending, or the billing response code); type: the detail code. */
    void onPayFailed(PayState params, int code, int type, String msg);

    void onPurchased(PayState params, Purchase purchase);

    /** The pay center's answer to the purchase ack. */
    void onPayConfirmed(PayState params, boolean success, PayCenterData data, GoogleAckModel model);
}

// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.api;

import com.android.billingclient.api.Purchase;

import app.pay.google.model.GoogleAckModel;
import app.pay.google.model.PayCenterData;

/** Events of the billing manager, fanned out to every registered listener. */
public interface PayListener {

    void onPayFail(PayState payState, int payStateCode, int errorCode, String errorMessage);

    void onPurchased(PayState payState, Purchase purchase);

    void onAckResult(PayState payState, boolean success, PayCenterData centerData, GoogleAckModel googleAckData);
}

// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.model;

import com.android.billingclient.api.Purchase;

/** One purchase to repair, with its pay center order and ack. */
public class RepairDataItem {
    private Purchase purchase;
    private PayCenterData payCenterData;
    private GoogleAckModel googleAckModel;

    public Purchase getPurchase() {
        return purchase;
    }

    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    public PayCenterData getPayCenterData() {
        return payCenterData;
    }

    public void setPayCenterData(PayCenterData payCenterData) {
        this.payCenterData = payCenterData;
    }

    public GoogleAckModel getGoogleAckModel() {
        return googleAckModel;
    }

    public void setGoogleAckModel(GoogleAckModel googleAckModel) {
        this.googleAckModel = googleAckModel;
    }
}

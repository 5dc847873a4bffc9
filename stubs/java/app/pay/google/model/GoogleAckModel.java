// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.model;

import com.android.billingclient.api.Purchase;

/** A purchase the pay center acked: its type, token, product and the purchase itself (kept as JSON by Gson). */
public class GoogleAckModel {
    private String skuType;
    private String purchaseToken;
    private String productId;
    private Purchase purchase;

    public GoogleAckModel(String skuType, String purchaseToken, String productId) {
        this.skuType = skuType;
        this.purchaseToken = purchaseToken;
        this.productId = productId;
    }

    public String getSkuType() {
        return skuType;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getProductId() {
        return productId;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }
}

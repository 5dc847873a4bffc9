// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.api;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import app.pay.google.model.SkuDetails;

/** A product-details query listener that takes the products as SkuDetails. */
public interface SkuDetailsCallback extends OnCompleteListener {

    void onProductDetails(List<SkuDetails> list);

    void onPurchases(List<Purchase> purchases);

    void onFail(int code, String msg);

    @Override
    default void onComplete(QueryRequest request, boolean success, List queryItems) {
        if (!success) {
            onFail(-102, "no product details");
            return;
        }
        ArrayList<SkuDetails> list = new ArrayList<>();
        for (Object item : queryItems) {
            if (item instanceof ProductDetails) {
                list.add(new SkuDetails((ProductDetails) item));
            }
        }
        onProductDetails(list);
    }
}

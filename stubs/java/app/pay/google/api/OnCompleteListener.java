// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.api;

import java.util.List;

/** Result of a product-details query: success is true when the store listed at least one product; items are ProductDetails. */
public interface OnCompleteListener {
    void onComplete(QueryRequest request, boolean success, List queryItems);
}

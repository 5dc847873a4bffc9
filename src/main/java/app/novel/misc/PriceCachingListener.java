/*
 * Wraps a product query listener. On success it stores each ProductDetails by product ID and
 * builds a display price string per ID in PayManager's maps. It then always passes the original
 * query result on to the delegate, even on failure. One-time products take their single offer's
 * price; other products take the first pricing phase of the first subscription offer.
 */
package app.novel.misc;

import android.util.Log;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.billingclient.api.ProductDetails;

import app.pay.google.api.OnCompleteListener;
import app.pay.google.api.QueryRequest;

public final class PriceCachingListener implements OnCompleteListener {
    public final OnCompleteListener delegate;

    @Override
    public final void onComplete(QueryRequest query, boolean success, List list) {
        OnCompleteListener delegate = this.delegate;

        // A null list fails the instanceof check, so nothing is cached, but the delegate is still
        // called.
        if (success && list instanceof List) {
            for (ProductDetails item : (List<ProductDetails>) list) {
                if (item == null) {
                    continue;
                }

                HashMap<String, ProductDetails> detailsMap = PayManager.INSTANCE.getSkuDetailsMap();
                if (detailsMap != null) {
                    detailsMap.put(item.getProductId(), item);
                }

                if ("inapp".equals(item.getProductType())) {
                    // One-time product: "<currency> <price>"
                    Map priceMap = PayManager.INSTANCE.getItemIdToPrice();
                    String productId = item.getProductId();
                    StringBuilder builder = new StringBuilder();
                    String currency = null;
                    ProductDetails.OneTimePurchaseOfferDetails offer = item.getOneTimePurchaseOfferDetails();
                    if (offer != null) {
                        currency = offer.getPriceCurrencyCode();
                    }
                    ProductDetails.OneTimePurchaseOfferDetails offer2 = item.getOneTimePurchaseOfferDetails();
                    // Micros are divided by one million and kept to two decimals, e.g. 4990000
                    // with currency USD gives 'USD 4.99'. With no offer, the currency is appended
                    // as 'null' and the amount as 0.00.
                    priceMap.put(productId, builder.append(currency).append(' ')
                            .append(new BigDecimal((offer2 != null ? offer2.getPriceAmountMicros() : 0L) / 1E06).setScale(2, 4))
                            .toString());
                } else {
                    // Subscription: price of the first pricing phase of the first offer
                    Object firstPhase = null;
                    List offers = item.getSubscriptionOfferDetails();
                    // Only the first offer and its first phase count; with no offers or no phases,
                    // no price is stored for this product.
                    if (offers != null && !offers.isEmpty()) {
                        List phases = ((ProductDetails.SubscriptionOfferDetails) offers.get(0)).getPricingPhases().getPricingPhaseList();
                        if (!phases.isEmpty()) {
                            firstPhase = phases.get(0);
                        }
                    }

                    ProductDetails.PricingPhase phase = (ProductDetails.PricingPhase) firstPhase;
                    if (phase != null) {
                        Map priceMap = PayManager.INSTANCE.getItemIdToPrice();
                        String productId = item.getProductId();
                        // Same format as the one-time case, e.g. EUR with 9990000 micros gives
                        // 'EUR 9.99'.
                        priceMap.put(productId, phase.getPriceCurrencyCode() + " " + new BigDecimal(phase.getPriceAmountMicros() / 1E06).setScale(2, 4));
                    }
                }

                // Logs every non-null product at error level under the tag PayUtil, whether or not
                // the details map was present.
                Log.e("PayUtil", new StringBuilder("sku ").append(item.getProductId()).append(" = ")
                        .append(item).toString());
            }
        }

        if (delegate != null) {
            delegate.onComplete(query, success, list);
        }

    }

    public PriceCachingListener(OnCompleteListener delegate) {
        this.delegate = delegate;
    }
}

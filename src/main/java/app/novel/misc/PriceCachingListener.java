package app.novel.misc;

import android.util.Log;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import g.c.a.a.k_2;
import j.l.b.i_2;
import pay.sdk.billing.SkuDetailsListener;
import pay.sdk.billing.SkuQuery;

/**
 * Caches SKU details and a display price per product id, then forwards the response to the
 * delegate.
 */
public final class PriceCachingListener implements SkuDetailsListener {
    public final SkuDetailsListener delegate;

    @Override
    public final void onSkuDetailsResponse(SkuQuery query, boolean success, List list) {
        SkuDetailsListener delegate = this.delegate;

        // On failure nothing is cached, but the delegate still receives the response.
        if (success && list instanceof List) {
            for (k_2 item : (List<k_2>) list) {
                if (item == null) {
                    continue;
                }

                HashMap<String, k_2> detailsMap = PayManager.skuDetailsMap;
                if (detailsMap != null) {
                    detailsMap.put(item.c, item);
                }

                if (i_2.a(item.d, "inapp")) {
                    // One-time product: "<currency> <price>"
                    Map priceMap = PayManager.itemIdToPrice;
                    String productId = item.c;
                    i_2.e(productId, "item.productId");
                    StringBuilder builder = new StringBuilder();
                    String currency = null;
                    // With no offer the entry becomes "null 0.00".
                    k_2.a offer = item.a();
                    if (offer != null) {
                        currency = offer.b;
                    }
                    k_2.a offer2 = item.a();
                    // Amount divided by one million, rounded half-up (mode 4) to two places:
                    // 4990000 gives 4.99.
                    priceMap.put(productId, builder.append(currency).append(' ')
                            .append(new BigDecimal((offer2 != null ? offer2.a : 0L) / 1E06).setScale(2, 4))
                            .toString());
                } else {
                    // Subscription: price of the first pricing phase of the first offer
                    Object firstPhase = null;
                    List offers = item.h;
                    if (offers != null && !offers.isEmpty()) {
                        // Only the first offer's first phase is used; no offers or no phases leave
                        // the price map unchanged.
                        List phases = ((k_2.d_2) offers.get(0)).b.a;
                        i_2.e(phases, "pricingPhaseList");
                        if (!phases.isEmpty()) {
                            firstPhase = phases.get(0);
                        }
                    }

                    k_2.b phase = (k_2.b) firstPhase;
                    if (phase != null) {
                        Map priceMap = PayManager.itemIdToPrice;
                        String productId = item.c;
                        i_2.e(productId, "item.productId");
                        // Same scaling as one-time products, e.g. 12990000 gives 12.99.
                        priceMap.put(productId, phase.b + " " + new BigDecimal(phase.a / 1E06).setScale(2, 4));
                    }
                }

                Log.e("PayUtil", new StringBuilder("sku ").append(item.c).append(" = ")
                        .append(item).toString());
            }
        }

        // Always called, after the maps are updated, so the delegate can read the new prices.
        if (delegate != null) {
            delegate.onSkuDetailsResponse(query, success, list);
        }

    }

    public PriceCachingListener(SkuDetailsListener delegate) {
        this.delegate = delegate;
    }
}

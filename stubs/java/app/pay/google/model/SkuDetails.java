// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.model;

import com.android.billingclient.api.ProductDetails;

import java.math.BigDecimal;
import java.util.List;

/** A store product as the SDK reports it: id, type, title and price ("USD 4.99"). */
public class SkuDetails {
    private final String sku;
    private final String type;
    private final String title;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;

    public SkuDetails(ProductDetails details) {
        this.sku = details.getProductId();
        this.type = details.getProductType();
        this.title = details.getTitle();
        long micros = 0L;
        String currency = "";
        if (details.getOneTimePurchaseOfferDetails() != null) {
            micros = details.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
            currency = details.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
        } else if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
            List<ProductDetails.PricingPhase> phases = details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
            if (!phases.isEmpty()) {
                micros = phases.get(0).getPriceAmountMicros();
                currency = phases.get(0).getPriceCurrencyCode();
            }
        }
        this.priceAmountMicros = micros;
        this.priceCurrencyCode = currency;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getPrice() {
        return priceCurrencyCode + " " + new BigDecimal(priceAmountMicros / 1E06).setScale(2, BigDecimal.ROUND_HALF_UP);
    }
}

// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The parameters of one pay request as the SDK passes them around: the pay type (a billing
 * product type, "inapp" or "subs"), the product id (sku), the state (0 buy, 1 restore) and the
 * app's extra JSON (it carries the server order id).
 */
public class PayState {

    public final String payType;
    public final String sku;
    public final int state;
    public final String extra;
    /** The product ids of the request (the sku alone unless the builder was given a list). */
    public final List<String> productIds;

    PayState(Builder builder) {
        this.payType = builder.payType;
        this.sku = builder.sku;
        this.state = builder.state;
        this.extra = builder.extra;
        if (builder.productIds != null) {
            this.productIds = Collections.unmodifiableList(new ArrayList<>(builder.productIds));
        } else if (builder.sku != null) {
            this.productIds = Collections.singletonList(builder.sku);
        } else {
            this.productIds = Collections.emptyList();
        }
    }

    @Override
    public String toString() {
        return "PayState{payType=" + payType + ", sku=" + sku + ", state=" + state + ", extra=" + extra + "}";
    }

    public static class Builder {
        /** Defaults to a one-time product. */
        public String payType = "inapp";
        public String sku;
        public int state;
        public String extra;
        public List<String> productIds;

        public PayState build() {
            return new PayState(this);
        }
    }
}

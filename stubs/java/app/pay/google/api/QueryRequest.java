// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Which products of which pay type to look up in the store. */
public class QueryRequest {

    public final String payType;
    public final List<String> skus;

    QueryRequest(Builder builder) {
        this.payType = builder.payType;
        this.skus = Collections.unmodifiableList(new ArrayList<>(builder.skus));
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public String payType = "inapp";
        private final List<String> skus = new ArrayList<>();

        public Builder setType(String payType) {
            this.payType = payType;
            return this;
        }

        public Builder setSkus(List<String> skus) {
            this.skus.clear();
            if (skus != null) {
                this.skus.addAll(skus);
            }
            return this;
        }

        public QueryRequest build() {
            return new QueryRequest(this);
        }
    }
}

// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.api;

import android.app.Activity;

/** One pay request: what to buy, for which account, from which screen, and where results go. */
public class PayClient {

    private final Activity activity;
    public final PayState flowParams;
    /** "app,v1,<uid>": passed to Google Play as the obfuscated account id. */
    public final String accountId;
    public final String profileId;
    public final PayConfig payConfig;
    public final PayCallback callback;
    public final String uidBusiness;
    public final String email;
    /** The SDK's billing manager; null when the SDK could not be set up. */
    public final PayOperator client;

    public PayClient(PayParamsBuilder builder) {
        this.activity = builder.activity;
        this.flowParams = builder.payParams;
        this.accountId = builder.accountId;
        this.profileId = builder.uidBusiness;
        this.payConfig = builder.sdkOptions;
        this.callback = builder.payCallback;
        this.uidBusiness = builder.uidBusiness;
        this.email = builder.email;
        this.client = PayClientHolder.INSTANCE.getPayClient();
    }

    public Activity getActivity() {
        return activity;
    }

    public static class PayParamsBuilder {
        public PayState payParams;
        public String accountId;
        public PayCallback payCallback;
        public Activity activity;
        public PayConfig sdkOptions;
        public String uidBusiness;
        public String email;
    }
}

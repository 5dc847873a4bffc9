// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.api;

/** How a purchase is finished with Google Play: consumed, acknowledged (non-consumable) or acknowledged as a subscription. */
public final class ProductType {
    public static final String INAPP_CONSUME = "inapp";
    public static final String INAPP_NON_CONSUME = "inapp_non_consume";
    public static final String SUBS = "subs";

    private ProductType() {
    }
}

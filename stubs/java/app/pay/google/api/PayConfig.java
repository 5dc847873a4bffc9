// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.api;

/** Options of a subscription change: the purchase token of the old subscription and the replacement mode. */
public class PayConfig {
    public int replacementMode;
    public String oldToken;
}

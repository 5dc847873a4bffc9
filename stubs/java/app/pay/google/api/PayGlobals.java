// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.api;

/** SDK-wide values: the app user id of the account that pays. */
public class PayGlobals {
    public static final PayGlobals instance = new PayGlobals();
    public volatile long appUid;
}

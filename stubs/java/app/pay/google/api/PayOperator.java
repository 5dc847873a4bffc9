// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.api;

/** The SDK's billing manager (the app's GooglePayManager), as PayClientHolder holds it. */
public interface PayOperator {
}

// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.api;

import java.util.List;

/** Picks the product id to act on from the requested ids and the ids found among the owned purchases. */
public interface PayResolver {
    String resolveToken(List oneTimeTokens, List subsTokens);
}

/*
 * Implements the SDK EventListener without adding any behaviour of its own.
 */
package app.promo;

import sdk.core.EventListener;

public class ForwardingListener implements EventListener {
}

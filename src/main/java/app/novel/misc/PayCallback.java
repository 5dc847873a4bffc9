/*
 * Four no-argument callbacks a purchase flow uses to tell its screen how the order and payment
 * went.
 */
package app.novel.misc;

/**
 * Outcome of a purchase started for a screen (e.g. remove-ads): order created or not, request
 * failed, or the server confirmed the payment.
 */
public interface PayCallback {

    void onOrderCreated();

    void onCreateOrderFailed();

    void onRequestFailed();

    void onPaySucceeded();
}

/*
 * Declares no methods, so implementing it imposes no obligations.
 */
package app.promo;

public interface ReadableCallback {
}

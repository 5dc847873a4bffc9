/*
 * Empty ResponseCallback, registered in HandlerRegistry under the GG entry point.
 */
package app.promo;

public class GoogleHandler implements ResponseCallback {
}

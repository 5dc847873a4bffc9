/*
 * Empty ResponseCallback, registered in HandlerRegistry under the FB entry point.
 */
package app.promo;

public class FacebookHandler implements ResponseCallback {
}

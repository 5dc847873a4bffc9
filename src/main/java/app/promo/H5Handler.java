/*
 * Empty ResponseCallback, registered in HandlerRegistry under the H5 entry point.
 */
package app.promo;

public class H5Handler implements ResponseCallback {
}

/*
 * Empty interface; JsonResponseHandler implements it without overriding anything.
 */
package app.promo;

public interface ResponseCallback {

}

/*
 * Receives one string, such as the sku that queryPurchases passes on.
 */
package pay.listener;

public interface ResultCallback {
  void accept(String value);
}

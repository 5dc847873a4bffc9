/*
 * Handles the result of consuming a purchase. Response code 0 reports the purchase to the optional
 * PurchaseCallback as purchased and logs the sku. Any other code reports it as failed with that
 * code and logs the sku together with the code.
 */
package app.billing.restore;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

import com.android.billingclient.api.Purchase;

import app.util.StringUtils;
import app.pay.google.api.PurchaseCallback;
import app.pay.google.util.PayLogger;

public final class ConsumeCallback implements ConsumeResponseListener {
   public final GooglePayManager manager;
   public final Purchase purchase;
   public final PurchaseCallback listener;
   public final String sku;

   @Override
   public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
      Purchase purchase = this.purchase;
      PurchaseCallback listener = this.listener;
      String sku = this.sku;
      int responseCode = billingResult.getResponseCode();
      // Code 0 is BillingResponseCode.OK. Every other code, including network or service errors,
      // reaches onPurchaseFailed unchanged.
      if (responseCode == 0) {
         // A null listener is allowed: the result is then only logged.
         if (listener != null) {
            listener.onPurchased(purchase);
         }
         PayLogger.log("Google Play ack CONSUME: " + sku);
      } else {
         if (listener != null) {
            listener.onPurchaseFailed(purchase, responseCode);
         }
         PayLogger.log(StringUtils.newBuilderThreeStrings("Google Play ack CONSUME fail: ", sku, ", code = ").append(billingResult.getResponseCode()).toString());
      }
   }

   public ConsumeCallback(GooglePayManager manager, Purchase purchase, PurchaseCallback listener, String sku)  {
      this.manager = manager;
      this.purchase = purchase;
      this.listener = listener;
      this.sku = sku;
   }
}

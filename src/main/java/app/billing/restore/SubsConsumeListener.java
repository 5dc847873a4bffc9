/*
 * Handles the result of acknowledging a subscription purchase. Code 0 reports the purchase to the
 * optional PurchaseCallback as purchased and logs success. Any other code reports it as failed
 * with that code and logs the sku and code.
 */
package app.billing.restore;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import com.android.billingclient.api.Purchase;

import app.util.StringUtils;
import app.pay.google.api.PurchaseCallback;
import app.pay.google.util.PayLogger;

public final class SubsConsumeListener implements AcknowledgePurchaseResponseListener {

   public final GooglePayManager manager;
   public final Purchase purchase;
   public final PurchaseCallback listener;
   public final String sku;

   @Override
   public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
      Purchase purchase = this.purchase;
      PurchaseCallback listener = this.listener;
      String sku = this.sku;
      int responseCode = billingResult.getResponseCode();
      // Code 0 is BillingResponseCode.OK; every other code goes to onPurchaseFailed unchanged.
      if (responseCode == 0) {
         // A null listener is allowed: the outcome is then only logged.
         if (listener != null) {
            listener.onPurchased(purchase);
         }
         PayLogger.log("Google Play SUBS ack success: " + sku);
      } else {
         if (listener != null) {
            listener.onPurchaseFailed(purchase, responseCode);
         }
         PayLogger.log(StringUtils.newBuilderThreeStrings("Google Play SUBS ack fail: ", sku, ", code = ").append(billingResult.getResponseCode()).toString());
      }
   }

   public SubsConsumeListener(GooglePayManager manager, Purchase purchase, PurchaseCallback listener, String sku)  {
      this.manager = manager;
      this.purchase = purchase;
      this.listener = listener;
      this.sku = sku;
   }
}

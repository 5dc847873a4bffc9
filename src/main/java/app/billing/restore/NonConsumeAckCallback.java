/*
 * Listener for the Play acknowledgement of a non-consumable inapp purchase. Response code 0 tells
 * the optional purchase callback that the purchase succeeded; any other code reports it as failed
 * with that code. Both outcomes are logged with the payload, and a null callback turns off only
 * the notification, not the logging.
 */
package app.billing.restore;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import com.android.billingclient.api.Purchase;

import app.pay.google.api.PurchaseCallback;
import app.pay.google.util.PayLogger;

public final class NonConsumeAckCallback implements AcknowledgePurchaseResponseListener {
   public final GooglePayManager manager;
   public final Purchase purchase;
   public final PurchaseCallback ackCallback;
   public final String payload;

   public NonConsumeAckCallback(GooglePayManager m, Purchase p, PurchaseCallback a, String pl) {
      this.manager = m;
      this.purchase = p;
      this.ackCallback = a;
      this.payload = pl;
   }

   @Override
   public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
      Purchase purchase = this.purchase;
      PurchaseCallback ackCallback = this.ackCallback;
      String payload = this.payload;
      if (billingResult.getResponseCode() == 0) {
         if (ackCallback != null) {
            ackCallback.onPurchased(purchase);
         }

         PayLogger.log("Google Play INAPP_NON_CONSUME ack success: " + payload);
      } else {
         if (ackCallback != null) {
            // The billing response code is passed on unchanged.
            ackCallback.onPurchaseFailed(purchase, billingResult.getResponseCode());
         }

         PayLogger.log("Google Play INAPP_NON_CONSUME ack fail: " + payload + ", code = " + billingResult.getResponseCode());
      }

   }
}

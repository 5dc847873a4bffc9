package app.billing.restore;

import com.android.billingclient.api.Purchase;

import app.util.StringUtils;
import app.pay.google.api.PurchaseCallback;
import app.pay.google.util.PayLogger;

public final class ConsumeCallback {
   public final GooglePayManager manager;
   public final Purchase purchase;
   public final PurchaseCallback listener;
   public final String sku;

   /**
    * Code 0 is success and calls onSuccess; any other code goes to onFailure with that code. A
    * null listener means only the log line is written.
    */
   public final void onConsumeResponse(g.c.a.a.h_2 billingResult, String purchaseToken) {
      Purchase purchase = this.purchase;
      PurchaseCallback listener = this.listener;
      String sku = this.sku;
      // The same code is logged on failure, so the log and the listener always agree.
      int responseCode = billingResult.a_4;
      if (responseCode == 0) {
         if (listener != null) {
            listener.onSuccess(purchase);
         }
         PayLogger.log("Google Play ack CONSUME: " + sku);
      } else {
         if (listener != null) {
            listener.onFailure(purchase, responseCode);
         }
         PayLogger.log(StringUtils.newBuilderThreeStrings("Google Play ack CONSUME fail: ", sku, ", code = ").append(billingResult.a_4).toString());
      }
   }

   public ConsumeCallback(GooglePayManager manager, Purchase purchase, PurchaseCallback listener, String sku)  {
      this.manager = manager;
      this.purchase = purchase;
      this.listener = listener;
      this.sku = sku;
   }
}

package app.billing.restore;

import com.android.billingclient.api.Purchase;

import app.billing.core.AckCallback;
import app.billing.util.PayLogger;

public final class NonConsumeAckCallback implements g.c.a.a.c_2 {
   public final GooglePayManager manager;
   public final Purchase purchase;
   public final AckCallback ackCallback;
   public final String payload;

   public NonConsumeAckCallback(GooglePayManager m, Purchase p, AckCallback a, String pl) {
      this.manager = m;
      this.purchase = p;
      this.ackCallback = a;
      this.payload = pl;
   }

   @Override
   public final void a(g.c.a.a.h_2 billingResult) {
      Purchase purchase = this.purchase;
      AckCallback ackCallback = this.ackCallback;
      String payload = this.payload;
      if (billingResult.a_4 == 0) {
         if (ackCallback != null) {
            ackCallback.onAckSuccess(purchase);
         }

         PayLogger.log("Google Play INAPP_NON_CONSUME ack success: " + payload);
      } else {
         if (ackCallback != null) {
            ackCallback.onAckFail(purchase, billingResult.a_4);
         }

         PayLogger.log("Google Play INAPP_NON_CONSUME ack fail: " + payload + ", code = " + billingResult.a_4);
      }

   }
}

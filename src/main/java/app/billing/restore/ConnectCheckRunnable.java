/*
 * Runnable that continues a pay request after checking the billing connection, and acts only for
 * the "subs" and "inapp" pay types. While the activity is alive it queries purchases and continues
 * in OrderIdCallback. A finishing activity instead triggers a connection attempt.
 */
package app.billing.restore;

import app.pay.google.api.PayCallback;
import app.pay.google.api.PayClient;

public final class ConnectCheckRunnable implements Runnable {
   public final GooglePayManager manager;
   public final PayClient request;

   public ConnectCheckRunnable(GooglePayManager m, PayClient r) {
      this.manager = m;
      this.request = r;
   }

   @Override
   public final void run() {
      GooglePayManager manager = this.manager;
      PayClient request = this.request;
      String payType = request.flowParams.payType;
      if ("subs".equals(payType) || "inapp".equals(payType)) {
         GooglePayManager.BillingConnection connectionState = manager.connectionState;
         if (!request.getActivity().isFinishing()) {
            PayCallback callback = request.callback;
            // When not connected the caller hears a failure. An inapp request stops here, while a
            // subs request still goes on to query purchases.
            if (!connectionState.connected) {
               if (callback != null) {
                  callback.onPayFailed(null, -1, -1, "google pay, connect fail");
               }

               if ("inapp".equals(request.flowParams.payType)) {
                  return;
               }
            }

            connectionState.manager.queryPurchases(request, new OrderIdCallback(connectionState, request, callback));
         } else {
            connectionState.ensureConnected("addPayTask - 3");
         }
      }

   }
}

package app.billing.restore;

import app.billing.core.PayCallback;
import app.billing.core.PayClient;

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
      String payType = request.clientRequest.payType;
      if ("subs".equals(payType) || "inapp".equals(payType)) {
         GooglePayManager.BillingConnection connectionState = manager.connectionState;
         if (!request.getActivity().isFinishing()) {
            PayCallback callback = request.callback;
            if (!connectionState.connected) {
               if (callback != null) {
                  callback.onPayResult(null, -1, -1, "google pay, connect fail");
               }

               if ("inapp".equals(request.clientRequest.payType)) {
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

/*
 * Launches the connection's pending pay request with the given product details and then clears it.
 * With null details nothing is launched, and the pending request stays parked for a later call.
 */
package app.billing.restore;

import com.android.billingclient.api.ProductDetails;

import app.pay.google.util.PayLogger;

public final class WaitingTaskHandler {
   public final GooglePayManager.BillingConnection waitingTask;

   public WaitingTaskHandler(GooglePayManager.BillingConnection task) {
      this.waitingTask = task;
   }

   public final void processWaitingTask(ProductDetails skuDetails) {
      GooglePayManager.BillingConnection waitingTaskRef = this.waitingTask;
      PayLogger.log("process waiting task, sku = " + skuDetails);
      if (skuDetails != null) {
         GooglePayManager.launchBillingFlow(waitingTaskRef.manager, waitingTaskRef.pendingTask, skuDetails);
         waitingTaskRef.pendingTask = null;
      }

   }
}

package app.billing.restore;

import app.billing.util.PayLogger;

public final class WaitingTaskHandler {
   public final GooglePayManager.BillingConnection waitingTask;

   public WaitingTaskHandler(GooglePayManager.BillingConnection task) {
      this.waitingTask = task;
   }

   public final void processWaitingTask(g.c.a.a.k_2 skuDetails) {
      GooglePayManager.BillingConnection waitingTaskRef = this.waitingTask;
      PayLogger.log("process waiting task, sku = " + skuDetails);
      if (skuDetails != null) {
         GooglePayManager.handleWaitingSku(waitingTaskRef.manager, waitingTaskRef.pendingTask, skuDetails);
         waitingTaskRef.pendingTask = null;
      }

   }
}

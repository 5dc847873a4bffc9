/*
 * Runnable that asks the billing connection to start again, tagging the attempt "retry".
 */
package app.billing.restore;

public final class RetryRunnable implements Runnable {
   public final GooglePayManager.BillingConnection handler;

   public RetryRunnable(GooglePayManager.BillingConnection connection) {
      this.handler = connection;
   }

   @Override
   public final void run() {
      this.handler.startConnection("retry");
   }
}

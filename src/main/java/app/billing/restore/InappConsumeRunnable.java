/*
 * Runnable that hands one purchase to the manager's handlePurchase as an "inapp" purchase, with
 * the flags true and false, so the call can be posted to another thread.
 */
package app.billing.restore;

import com.android.billingclient.api.Purchase;

public final class InappConsumeRunnable implements Runnable {
   public final GooglePayManager manager;
   public final Purchase purchase;

   public InappConsumeRunnable(GooglePayManager m, Purchase p) {
      this.manager = m;
      this.purchase = p;
   }

   @Override
   public final void run() {
      this.manager.handlePurchase(this.purchase, "inapp", true, false);
   }
}

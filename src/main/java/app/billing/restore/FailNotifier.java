/*
 * Callable that, when run, reports failure code -1 to the stored repair callback and yields null.
 */
package app.billing.restore;

import app.pay.google.util.RepairCallback;

import java.util.concurrent.Callable;

public final class FailNotifier implements Callable {
   public final RepairCallback callback;

   public FailNotifier(RepairCallback c) {
      this.callback = c;
   }

   @Override
   public final Object call() {
      this.callback.onFail(-1);
      return null;
   }
}

/*
 * A stateless singleton continuation on a bolts Task. It logs either the error message or the
 * number of results, and returns null because the continuation's result type is Void.
 */
package app.billing.restore;

import java.util.List;

import app.pay.google.util.PayLogger;
import bolts.Continuation;
import bolts.Task;

/**
 * Ends the start-up restore: the restore tasks have already acked their purchases with the pay
 * center, so only the outcome is logged.
 */
public final class ReplyUserClickListener implements Continuation<List<Object>, Void> {
   public static final ReplyUserClickListener INSTANCE = new ReplyUserClickListener();

   private ReplyUserClickListener() {
   }

   @Override
   public Void then(Task<List<Object>> task) {
      if (task.getError() != null) {
         PayLogger.log("restore on start fail: " + task.getError().getMessage());
      } else {
         // A null result list is logged as 0.
         PayLogger.log("restore on start done: " + (task.getResult() == null ? 0 : task.getResult().size()));
      }
      return null;
   }
}

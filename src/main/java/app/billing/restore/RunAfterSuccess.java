/*
 * Runs the stored Runnable only when the query reports success; the request, the items and
 * failures are ignored.
 */
package app.billing.restore;

import java.util.List;

import app.pay.google.api.OnCompleteListener;
import app.pay.google.api.QueryRequest;

public final class RunAfterSuccess implements OnCompleteListener {
    public final Runnable callback;

    @Override
    public final void onComplete(QueryRequest request, boolean success, List queryItems) {
      Runnable it = this.callback;
      if (success) {
         it.run();
      }
   }

   public RunAfterSuccess(Runnable callback)  {
      this.callback = callback;
   }
}

/*
 * Holds a pay state and a result callback. Given a list of purchases, it lets a PayTypeResolver
 * match the requested product ids from the stored pay state against them. Each call to
 * dispatchPurchases sends exactly one value to the callback.
 */
package app.billing.restore;

import app.pay.google.api.PayResolver;
import app.pay.google.api.PayState;
import pay.listener.ResultCallback;

import java.util.List;

public final class PurchaseListDispatcher {

   public final ResultCallback callback;
   public final GooglePayManager manager;
   public final PayState request;
   public final PayResolver filter;

   public PurchaseListDispatcher(GooglePayManager m, PayState params, PayResolver fil, ResultCallback cb) {
      this.manager = m;
      this.request = params;
      // the passed filter is not kept; the manager's resolver is used instead
      this.filter = null;
      this.callback = cb;
   }

   public final void dispatchPurchases(List validPurchases) {
      GooglePayManager manager = this.manager;
      PayState request = this.request;
      PayResolver filter = this.filter;
      ResultCallback callback = this.callback;
      List<String> productList = request.productIds;
      // The resolver is cast to PayTypeResolver, so any other PayResolver implementation reaching
      // this line would fail with a ClassCastException.
      callback.accept(filter != null
            ? ((PayTypeResolver)filter).resolveToken(productList, validPurchases)
            : ((PayTypeResolver)manager.payTypeResolver).resolveToken(productList, validPurchases));
   }

}

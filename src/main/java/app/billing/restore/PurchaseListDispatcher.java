package app.billing.restore;

import app.billing.core.ClientRequest;
import app.billing.core.PurchaseFilter;
import pay.listener.ResultCallback;

import java.util.List;

public final class PurchaseListDispatcher {

   public final ResultCallback callback;
   public final GooglePayManager manager;
   public final ClientRequest request;
   public final PurchaseFilter filter;

   public PurchaseListDispatcher(GooglePayManager m, ClientRequest params, PurchaseFilter fil, ResultCallback cb) {
      this.manager = m;
      this.request = params;
      // the passed filter is not kept; the manager's resolver is used instead
      this.filter = null;
      this.callback = cb;
   }

   public final void dispatchPurchases(List validPurchases) {
      GooglePayManager manager = this.manager;
      ClientRequest request = this.request;
      PurchaseFilter filter = this.filter;
      ResultCallback callback = this.callback;
      List<String> productList = request.productIds;
      callback.accept(filter != null
            ? ((PayTypeResolver)filter).resolveToken(productList, validPurchases)
            : ((PayTypeResolver)manager.payTypeResolver).resolveToken(productList, validPurchases));
   }

}

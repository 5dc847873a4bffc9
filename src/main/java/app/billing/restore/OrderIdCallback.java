package app.billing.restore;

import android.text.TextUtils;

import app.billing.core.PayCallback;
import app.billing.core.PayClient;
import app.billing.core.ProductQueryParams;
import app.billing.core.ProductQueryTask;
import pay.listener.ResultCallback;
import app.common.util.PayUtils;

import java.util.ArrayList;

public final class OrderIdCallback implements ResultCallback {
   public final GooglePayManager.BillingConnection owner;
   public final PayClient request;
   public final PayCallback callback;

   public OrderIdCallback(GooglePayManager.BillingConnection oid, PayClient req, PayCallback cbk) {
      this.owner = oid;
      this.request = req;
      this.callback = cbk;
   }

   @Override
   public final void accept(String orderId) {
      GooglePayManager.BillingConnection owner = this.owner;
      PayClient request = this.request;
      PayCallback callback = this.callback;
      if (request.clientRequest.payMode == 1 && TextUtils.isEmpty(orderId)) {
         if (callback != null) {
            callback.onPayResult(request.clientRequest, -101, 0, "restore order id not found");
         }

         owner.ensureConnected("addPayTask - 1");
      } else {
         String payType = request.clientRequest.payType;
         GooglePayManager manager = owner.manager;
         String productType = PayUtils.toProductType(payType);
         g.c.a.a.k_2 productDetail = manager.productDetailsMap.get(PayUtils.productKey(productType, orderId));
         if (productDetail == null) {
            ArrayList<String> productIds = new ArrayList<>();
            productIds.add(orderId);
            ProductQueryParams.Builder paramsBuilder = new ProductQueryParams.Builder();
            if (payType != null) {
               paramsBuilder.productType = payType;
            }

            paramsBuilder.setProductIds(productIds);
            ProductQueryParams productQueryParams = paramsBuilder.build();
            ProductQueryTask.Builder taskBuilder = new ProductQueryTask.Builder();
            taskBuilder.params = productQueryParams;
            ProductQueryTask taskRequest = taskBuilder.build();
            owner.enqueueTask(taskRequest);
            owner.pendingTask = request;
         } else if (owner.connected) {
            GooglePayManager.handleWaitingSku(owner.manager, request, productDetail);
            owner.pendingTask = null;
         } else {
            owner.pendingTask = request;
            owner.ensureConnected("addPayTask - 2");
         }
      }

   }
}

/*
 * Continuation of a pay request after the purchase query. It receives a product id (named orderId)
 * and decides how to launch the billing flow. It looks up cached product details by pay type and
 * id. When none are cached, it queues a product query and parks the request as the connection's
 * pending task, to be launched once the details arrive. With cached details it launches at once if
 * connected; otherwise it parks the request and asks for a connection.
 */
package app.billing.restore;

import android.text.TextUtils;

import app.pay.google.api.PayCallback;
import app.pay.google.api.PayClient;
import app.pay.google.api.QueryRequest;
import app.pay.google.api.QueryTask;
import com.android.billingclient.api.ProductDetails;
import pay.listener.ResultCallback;
import app.pay.google.util.PayUtils;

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
      // A request in state 1 without an id cannot proceed: the caller gets failure -101 and the
      // connection is checked anyway.
      if (request.flowParams.state == 1 && TextUtils.isEmpty(orderId)) {
         if (callback != null) {
            callback.onPayFailed(request.flowParams, -101, 0, "restore order id not found");
         }

         owner.ensureConnected("addPayTask - 1");
      } else {
         String payType = request.flowParams.payType;
         GooglePayManager manager = owner.manager;
         String productType = PayUtils.toProductType(payType);
         ProductDetails productDetail = manager.productDetailsMap.get(PayUtils.productKey(productType, orderId));
         if (productDetail == null) {
            ArrayList<String> productIds = new ArrayList<>();
            productIds.add(orderId);
            QueryRequest.Builder paramsBuilder = new QueryRequest.Builder();
            if (payType != null) {
               paramsBuilder.payType = payType;
            }

            paramsBuilder.setSkus(productIds);
            QueryRequest productQueryParams = paramsBuilder.build();
            QueryTask.Builder taskBuilder = new QueryTask.Builder();
            taskBuilder.request = productQueryParams;
            QueryTask taskRequest = taskBuilder.build();
            owner.enqueueTask(taskRequest);
            // Storing the request as pendingTask lets the product-details callback launch it once
            // the query completes.
            owner.pendingTask = request;
         } else if (owner.connected) {
            GooglePayManager.launchBillingFlow(owner.manager, request, productDetail);
            // Cleared after launch so that WaitingTaskHandler does not launch the same request
            // again.
            owner.pendingTask = null;
         } else {
            owner.pendingTask = request;
            owner.ensureConnected("addPayTask - 2");
         }
      }

   }
}

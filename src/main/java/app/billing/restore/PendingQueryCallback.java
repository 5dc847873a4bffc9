/*
 * Receives a product id, then takes the waiting connection from the handler. An empty id fails
 * that connection's pending pay request. Otherwise the product details come from the manager's
 * cache or a fresh query, and then go to processWaitingTask.
 */
package app.billing.restore;

import android.text.TextUtils;

import com.android.billingclient.api.ProductDetails;

import app.pay.google.util.PayLogger;
import app.pay.google.util.PayUtils;
import pay.listener.ResultCallback;

/**
 * Gets the product id that a waiting pay request should buy and hands its cached details to the
 * waiting-task handler, querying them first when the cache lacks them. No product id fails the
 * waiting request with -101, as OrderIdCallback does for the same case.
 */
public final class PendingQueryCallback implements ResultCallback {
   public final GooglePayManager manager;
   public final WaitingTaskHandler handler;
   public final String serverType;

   public PendingQueryCallback(GooglePayManager manager, WaitingTaskHandler handler, String serverType) {
      this.manager = manager;
      this.handler = handler;
      this.serverType = serverType;
   }

   @Override
   public final void accept(String sku) {
      GooglePayManager.BillingConnection connection = handler.waitingTask;
      if (TextUtils.isEmpty(sku)) {
         PayLogger.log("waiting task, product id not found");
         // The pending task is cleared after the failure is reported, so the same request is not
         // failed twice.
         if (connection.pendingTask != null) {
            manager.onPayFail(connection.pendingTask.flowParams, -101, 0, "restore order id not found");
            connection.pendingTask = null;
         }
         return;
      }
      // The cache key is built from both serverType and the id by PayUtils.productKey, and the
      // query path below reuses this same key.
      final String key = PayUtils.productKey(serverType, sku);
      ProductDetails details = manager.productDetailsMap.get(key);
      if (details != null) {
         handler.processWaitingTask(details);
      } else {
         // The lambda reads the map again after the query, so processWaitingTask gets whatever the
         // query stored under key, which may be null.
         manager.queryWithCallback(serverType, sku, () -> handler.processWaitingTask(manager.productDetailsMap.get(key)));
      }
   }
}

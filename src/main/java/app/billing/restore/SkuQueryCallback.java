package app.billing.restore;

import app.billing.core.ProductQueryListener;
import app.billing.core.ProductQueryTask;
import app.billing.util.PayLogger;
import app.common.util.PayUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class SkuQueryCallback {

   public final GooglePayManager.BillingConnection callerState;
   public final ProductQueryTask request;

   public SkuQueryCallback(GooglePayManager.BillingConnection state, ProductQueryTask skuRequest){
      this.callerState = state;
      this.request = skuRequest;
   }

   public final void onSkuDetailsResult(g.c.a.a.h_2 billingResult, List skuDetails) {
      GooglePayManager.BillingConnection callerStateRef = this.callerState;
      ProductQueryTask requestRef = this.request;
      int responseCode = billingResult.a_4;
      String debugMessage = billingResult.b;
      PayLogger.log("google payquery sku result, code：" + responseCode + ", msg: " + debugMessage);
      boolean subscriptionOrRequestSuccess = false;
      if (responseCode == 0) {
         subscriptionOrRequestSuccess = skuDetails.size() > 0;
         Iterator iterator = skuDetails.iterator();

         while(iterator.hasNext()) {
            g.c.a.a.k_2 sku = (g.c.a.a.k_2)iterator.next();
            GooglePayManager manager = callerStateRef.manager;
            if (sku != null) {
               manager.productDetailsMap.put(PayUtils.productKey(sku.d, sku.c), sku);
            }

            Set productIds = (Set)callerStateRef.manager.productIdsByPayType.get(sku.d);
            if (productIds == null) {
               productIds = new HashSet();
               callerStateRef.manager.productIdsByPayType.put(sku.d, productIds);
            }

            productIds.add(sku.c);
         }

         callerStateRef.processPendingTask();
      }

      if (!subscriptionOrRequestSuccess) {
         callerStateRef.manager.onPayFail(null, -102, -102, debugMessage);
      }

      ProductQueryListener subscription = requestRef.listener;
      if (subscription != null) {
         subscription.onQueryResult(requestRef.params, subscriptionOrRequestSuccess, skuDetails);
      }

      PayLogger.log("google pay query product result = " + subscriptionOrRequestSuccess + ", type = " + requestRef.params.productType);
   }

}

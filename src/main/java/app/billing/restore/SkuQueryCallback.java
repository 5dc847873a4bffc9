/*
 * Listener for a product details query. It caches each returned product in the manager by type and
 * id, records its id under its product type, and then lets the connection process any waiting pay
 * task. Success needs response code 0 and at least one product; otherwise the manager gets failure
 * -102 with the debug message. In both cases the query's optional completion listener receives the
 * request, the success flag and the raw list.
 */
package app.billing.restore;

import app.pay.google.api.OnCompleteListener;
import app.pay.google.api.QueryTask;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import app.pay.google.util.PayLogger;
import app.pay.google.util.PayUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class SkuQueryCallback implements ProductDetailsResponseListener {

   public final GooglePayManager.BillingConnection callerState;
   public final QueryTask request;

   public SkuQueryCallback(GooglePayManager.BillingConnection state, QueryTask skuRequest){
      this.callerState = state;
      this.request = skuRequest;
   }

   @Override
   public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
      onSkuDetailsResult(billingResult, productDetailsList);
   }

   public final void onSkuDetailsResult(BillingResult billingResult, List skuDetails) {
      GooglePayManager.BillingConnection callerStateRef = this.callerState;
      QueryTask requestRef = this.request;
      int responseCode = billingResult.getResponseCode();
      String debugMessage = billingResult.getDebugMessage();
      PayLogger.log("google payquery sku result, code：" + responseCode + ", msg: " + debugMessage);
      boolean subscriptionOrRequestSuccess = false;
      if (responseCode == 0) {
         // Code 0 with an empty list still counts as a failure, though processWaitingTask still
         // runs.
         subscriptionOrRequestSuccess = skuDetails.size() > 0;
         Iterator iterator = skuDetails.iterator();

         while(iterator.hasNext()) {
            ProductDetails sku = (ProductDetails)iterator.next();
            GooglePayManager manager = callerStateRef.manager;
            if (sku != null) {
               manager.productDetailsMap.put(PayUtils.productKey(sku.getProductType(), sku.getProductId()), sku);
            }

            // The set for a product type is created the first time that type appears, so later
            // products of the same type join that set.
            Set productIds = (Set)callerStateRef.manager.productIdsByPayType.get(sku.getProductType());
            if (productIds == null) {
               productIds = new HashSet();
               callerStateRef.manager.productIdsByPayType.put(sku.getProductType(), productIds);
            }

            productIds.add(sku.getProductId());
         }

         // Runs only when the code is 0 and after the cache is filled, so a parked request can
         // find its details.
         callerStateRef.processWaitingTask();
      }

      if (!subscriptionOrRequestSuccess) {
         callerStateRef.manager.onPayFail(null, -102, -102, debugMessage);
      }

      OnCompleteListener subscription = requestRef.listener;
      if (subscription != null) {
         subscription.onComplete(requestRef.request, subscriptionOrRequestSuccess, skuDetails);
      }

      PayLogger.log("google pay query product result = " + subscriptionOrRequestSuccess + ", type = " + requestRef.request.payType);
   }

}

/*
 * Listener for a subscription purchase query made after a pay attempt. It looks for a purchased
 * (state 1) order whose first product id equals the requested product id. Each match goes to the
 * manager's handlePurchase with the extra data and the needAck flag. When the query fails, returns
 * nothing or has no match, the manager is told of failure -101 through a pay state built with
 * repair type 1.
 */
package app.billing.restore;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import app.pay.google.util.PayLogger;

import java.util.Iterator;
import java.util.List;

public final class PurchaseMatchCallback implements PurchasesResponseListener {
   public final GooglePayManager manager;
   public final String payType;
   public final String productId;
   public final String extraData;
   public final boolean needAck;

   public PurchaseMatchCallback(GooglePayManager m, String t, String p, String e, boolean n) {
      this.manager = m;
      this.payType = t;
      this.productId = p;
      this.extraData = e;
      this.needAck = n;
   }

   @Override
   public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
      GooglePayManager manager = this.manager;
      String payType = this.payType;
      String productId = this.productId;
      String extraData = this.extraData;
      boolean needAck = this.needAck;
      PayLogger.log("queryPurchasesAsync(BillingClient.ProductType.SUBS) billingResult.getResponseCode(" + billingResult.getResponseCode() + "");
      if (billingResult.getResponseCode() == 0) {
         if (purchases.isEmpty()) {
            PayLogger.log("No Purchase list[Request]!");
            manager.onPayFail(manager.buildPayState(payType, productId, 1), -101, 0, "");
         } else {
            boolean hasMatch = false;
            Iterator iterator = purchases.iterator();

            while(iterator.hasNext()) {
               Purchase item = (Purchase)iterator.next();
               // An empty requested product id matches nothing. Every matching purchase is
               // handled, not only the first, so duplicates each trigger handlePurchase.
               if (item != null && item.getPurchaseState() == 1 && !TextUtils.isEmpty(productId) && productId.equals(item.getProducts().get(0))) {
                  manager.handlePurchase(item, extraData, false, needAck);
                  hasMatch = true;
               }
            }

            if (!hasMatch) {
               manager.onPayFail(manager.buildPayState(payType, productId, 1), -101, 0, "");
            }
         }
      } else {
         // A failed query is treated the same as having no matching purchase.
         manager.onPayFail(manager.buildPayState(payType, productId, 1), -101, 0, "");
      }

   }
}

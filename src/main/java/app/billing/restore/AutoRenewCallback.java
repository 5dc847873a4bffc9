/*
 * Listener for a purchase query that collects the first product id of each purchased (state 1),
 * auto-renewing purchase into the given list and hands that list to the dispatcher. On a failed
 * query or an empty result the list is passed on unchanged, so the dispatcher is called once per
 * response either way.
 */
package app.billing.restore;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import com.android.billingclient.api.Purchase;

import app.pay.google.util.PayLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AutoRenewCallback implements PurchasesResponseListener {
   public final PurchaseListDispatcher dispatcher;
   public final ArrayList skus;

   public AutoRenewCallback(PurchaseListDispatcher d, ArrayList s) {
      this.dispatcher = d;
      this.skus = s;
   }

   @Override
   public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
      PurchaseListDispatcher dispatcher = this.dispatcher;
      ArrayList skus = this.skus;
      if (billingResult.getResponseCode() == 0) {
         if (purchases.isEmpty()) {
            PayLogger.log("No Purchase list[from cache]!");
            dispatcher.dispatchPurchases(skus);
         } else {
            Iterator iterator = purchases.iterator();

            while(iterator.hasNext()) {
               Purchase p = (Purchase)iterator.next();
               // Pending and non-renewing purchases are skipped. Only the first product of a
               // purchase is recorded, so a multi-product purchase contributes one id.
               if (p != null && p.getPurchaseState() == 1 && p.isAutoRenewing()) {
                  skus.add((String)p.getProducts().get(0));
               }
            }

            dispatcher.dispatchPurchases(skus);
         }
      } else {
         dispatcher.dispatchPurchases(skus);
      }

   }
}

/*
 * First step of the restore-on-start pass. It tags the first product id of every returned
 * subscription as "subs" in the shared map, then queries inapp purchases and hands both on to
 * InappRestoreCallback. A failed or empty subscription query still leads to the inapp query, with
 * an empty subscription list.
 */
package app.billing.restore;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

import com.android.billingclient.api.Purchase;

import app.pay.google.util.PayLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SubsRepairQueryCallback implements PurchasesResponseListener {
   public final GooglePayManager manager;
   public final Map purchaseTypes;

   public SubsRepairQueryCallback(GooglePayManager m, Map t) {
      this.manager = m;
      this.purchaseTypes = t;
   }

   @Override
   public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
      GooglePayManager manager = this.manager;
      Map purchaseTypes = this.purchaseTypes;
      ArrayList purchaseList = new ArrayList();
      PayLogger.log("queryPurchasesAsync(BillingClient.ProductType.SUBS) billingResult.getResponseCode(" + billingResult.getResponseCode() + ")");
      if (billingResult.getResponseCode() == 0) {
         if (purchases.isEmpty()) {
            PayLogger.log("No sub list[repairOnStart]!");
         } else {
            purchaseList.addAll(purchases);
         }
      }

      // Any exception while tagging or starting the inapp query is only printed, which ends the
      // pass without restoring anything.
      try {
         Iterator iterator = purchaseList.iterator();

         while(iterator.hasNext()) {
            Purchase purchaseItem = (Purchase)iterator.next();
            // A later inapp entry for the same id overwrites this tag.
            purchaseTypes.put((String)purchaseItem.getProducts().get(0), "subs");
         }

         QueryPurchasesParams inappQueryParams = QueryPurchasesParams.newBuilder().setProductType("inapp").build();
         manager.billingClient.queryPurchasesAsync(inappQueryParams, new InappRestoreCallback(manager, purchaseList, purchaseTypes));
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}

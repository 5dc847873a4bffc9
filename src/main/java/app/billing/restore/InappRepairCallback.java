/*
 * Second step of a repair pass. It receives the inapp purchase query, merges it with the
 * subscription purchases gathered earlier, and checks each selected purchased order in the
 * background. The shared purchaseTypes map records, for each first product id, whether it came
 * from "subs" or "inapp". Inapp entries are written last, so they win when both lists share an id.
 * Each selected purchase becomes a PurchaseCheckTask on the background executor, and when all of
 * them finish, RepairResultCallback delivers the collected result on the UI thread.
 */
package app.billing.restore;

import bolts.Task;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import com.android.billingclient.api.Purchase;
import app.pay.google.model.RepairData;

import app.pay.google.util.PayLogger;
import app.pay.google.util.RepairCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class InappRepairCallback implements PurchasesResponseListener {
   public final GooglePayManager manager;
   public final RepairCallback repairCallback;
   public final List cachedPurchases;
   public final Map purchaseTypes;
   public final boolean skipPending;

   public InappRepairCallback(GooglePayManager m, RepairCallback r, List p, Map t, boolean s) {
      this.manager = m;
      this.repairCallback = r;
      this.cachedPurchases = p;
      this.purchaseTypes = t;
      this.skipPending = s;
   }

   @Override
   public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
      RepairCallback repairCallback = this.repairCallback;
      List cachedPurchases = this.cachedPurchases;
      Map purchaseTypes = this.purchaseTypes;
      boolean skipPending = this.skipPending;
      ArrayList purchaseList = new ArrayList();
      PayLogger.log("queryPurchasesAsync(BillingClient.ProductType.INAPP) billingResult.getResponseCode(" + billingResult.getResponseCode() + ")");
      // A failed query is reported with its response code, yet the method still goes on with the
      // cached subscription purchases alone.
      if (billingResult.getResponseCode() != 0) {
         repairCallback.onFail(billingResult.getResponseCode());
      } else if (purchases.isEmpty()) {
         PayLogger.log("query BillingClient.ProductType.INAPP result purchase empty");
      } else {
         purchaseList.addAll(purchases);
      }

      Iterator cachedIterator = cachedPurchases.iterator();

      while(cachedIterator.hasNext()) {
         Purchase purchaseItem = (Purchase)cachedIterator.next();
         purchaseTypes.put((String)purchaseItem.getProducts().get(0), "subs");
      }

      ArrayList list = new ArrayList(cachedPurchases);
      Iterator inappIterator = purchaseList.iterator();

      while(inappIterator.hasNext()) {
         Purchase pp = (Purchase)inappIterator.next();
         purchaseTypes.put((String)pp.getProducts().get(0), "inapp");
      }

      list.addAll(purchaseList);
      // When neither list has anything, failure code 2000 is reported and the following check
      // skips the rest.
      if (list.isEmpty()) {
         repairCallback.onFail(2000);
      }

      if (!list.isEmpty()) {
         ArrayList noConsumeList = new ArrayList();
         Iterator allIterator = list.iterator();

         while(allIterator.hasNext()) {
            Purchase temPurchase = (Purchase)allIterator.next();
            // Keeps purchased (state 1) orders. With skipPending true only unacknowledged ones
            // pass; with it false every purchased order passes. Example: an acknowledged purchase
            // is dropped when skipPending is true and kept when it is false.
            if (temPurchase != null && temPurchase.getPurchaseState() == 1 && (!temPurchase.isAcknowledged() || !skipPending)) {
               noConsumeList.add(temPurchase);
            }
         }

         PayLogger.log("repair order count: " + noConsumeList.size());
         // When no order qualifies, the callback gets onEmpty and then a success with an empty
         // item list, so the caller still receives a result.
         if (noConsumeList.isEmpty()) {
            repairCallback.onEmpty();
            RepairData repairData = new RepairData();
            repairData.setRepairDataItems(new ArrayList(0));
            repairCallback.onSuccess(repairData);
         } else {
            ArrayList taskList = new ArrayList();
            Iterator taskIterator = noConsumeList.iterator();

            while(taskIterator.hasNext()) {
               Purchase noConumsePurchase = (Purchase)taskIterator.next();
               Task task = Task.call(new PurchaseCheckTask(noConumsePurchase, skipPending, purchaseTypes, repairCallback), Task.BACKGROUND_EXECUTOR);
               taskList.add(task);
            }

            Task finalTask = Task.whenAllResult(taskList);
            finalTask.continueWith(new RepairResultCallback(repairCallback), Task.UI_THREAD_EXECUTOR);
         }
      }

   }
}

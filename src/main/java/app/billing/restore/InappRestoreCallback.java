/*
 * Second step of the restore-on-start pass. It takes the inapp purchase query result, adds it to
 * the subscription purchases passed in, and restores every purchased but unacknowledged order.
 * Each such order runs as a RestoreItemTask on the background executor, and the shared
 * purchaseTypes map tells the task the pay type of its first product id. Once all tasks end,
 * ReplyUserClickListener.INSTANCE receives the combined result on the UI thread.
 */
package app.billing.restore;

import bolts.Task;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import com.android.billingclient.api.Purchase;

import app.pay.google.util.PayLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class InappRestoreCallback implements PurchasesResponseListener {
   public final GooglePayManager manager;
   public final List cachedPurchases;
   public final Map purchaseTypes;

   public InappRestoreCallback(GooglePayManager m, List p, Map t) {
      this.manager = m;
      this.cachedPurchases = p;
      this.purchaseTypes = t;
   }

   @Override
   public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
      List cachedPurchases = this.cachedPurchases;
      Map purchaseTypes = this.purchaseTypes;
      ArrayList purchaseList = new ArrayList();
      PayLogger.log("queryPurchasesAsync(BillingClient.ProductType.INAPP) billingResult.getResponseCode(" + billingResult.getResponseCode() + ")");
      // A failed query is not reported; the pass continues with the cached subscription purchases
      // only.
      if (billingResult.getResponseCode() == 0) {
         if (purchases.isEmpty()) {
            PayLogger.log("No inapp list[repairOnStart]!");
         } else {
            purchaseList.addAll(purchases);
         }
      }

      ArrayList list = new ArrayList(cachedPurchases);
      Iterator inappIterator = purchaseList.iterator();

      while(inappIterator.hasNext()) {
         Purchase pp = (Purchase)inappIterator.next();
         purchaseTypes.put((String)pp.getProducts().get(0), "inapp");
      }

      list.addAll(purchaseList);
      // When both lists are empty nothing is done and no callback is told.
      if (!list.isEmpty()) {
         ArrayList noConsumeList = new ArrayList();
         Iterator allIterator = list.iterator();

         while(allIterator.hasNext()) {
            Purchase temPurchase = (Purchase)allIterator.next();
            // Unlike the repair path, acknowledged purchases are always skipped here, so a state-1
            // purchase that was already acknowledged is not restored by this pass.
            if (temPurchase != null && temPurchase.getPurchaseState() == 1 && !temPurchase.isAcknowledged()) {
               noConsumeList.add(temPurchase);
            }
         }

         PayLogger.log("restore orders count: " + noConsumeList.size());
         ArrayList taskList = new ArrayList();
         Iterator taskIterator = noConsumeList.iterator();

         while(taskIterator.hasNext()) {
            Purchase noConumsePurchase = (Purchase)taskIterator.next();
            Task task = Task.call(new RestoreItemTask(noConumsePurchase, purchaseTypes), Task.BACKGROUND_EXECUTOR);
            taskList.add(task);
         }

         Task finalTask = Task.whenAllResult(taskList);
         finalTask.continueWith(ReplyUserClickListener.INSTANCE, Task.UI_THREAD_EXECUTOR);
      }

   }
}

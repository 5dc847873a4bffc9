package app.billing.restore;

import com.android.billingclient.api.Purchase;
import com.syvitia.paysdk.core.model.RepairData;

import app.billing.util.PayLogger;
import app.billing.util.RepairCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class InappRepairCallback implements g.c.a.a.m_2 {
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
   public final void a(g.c.a.a.h_2 billingResult, List purchases) {
      RepairCallback repairCallback = this.repairCallback;
      List cachedPurchases = this.cachedPurchases;
      Map purchaseTypes = this.purchaseTypes;
      boolean skipPending = this.skipPending;
      ArrayList purchaseList = new ArrayList();
      PayLogger.log("queryPurchasesAsync(BillingClient.ProductType.INAPP) billingResult.getResponseCode(" + billingResult.a_4 + ")");
      if (billingResult.a_4 != 0) {
         repairCallback.onFail(billingResult.a_4);
      } else if (purchases.isEmpty()) {
         PayLogger.log("query BillingClient.ProductType.INAPP result purchase empty");
      } else {
         purchaseList.addAll(purchases);
      }

      Iterator cachedIterator = cachedPurchases.iterator();

      while(cachedIterator.hasNext()) {
         Purchase purchaseItem = (Purchase)cachedIterator.next();
         purchaseTypes.put((String)purchaseItem.g().get(0), "subs");
      }

      ArrayList list = new ArrayList(cachedPurchases);
      Iterator inappIterator = purchaseList.iterator();

      while(inappIterator.hasNext()) {
         Purchase pp = (Purchase)inappIterator.next();
         purchaseTypes.put((String)pp.g().get(0), "inapp");
      }

      list.addAll(purchaseList);
      if (list.isEmpty()) {
         repairCallback.onFail(2000);
      }

      if (!list.isEmpty()) {
         ArrayList noConsumeList = new ArrayList();
         Iterator allIterator = list.iterator();

         while(allIterator.hasNext()) {
            Purchase temPurchase = (Purchase)allIterator.next();
            if (temPurchase != null && temPurchase.d() == 1 && (!temPurchase.f() || !skipPending)) {
               noConsumeList.add(temPurchase);
            }
         }

         PayLogger.log("repair order count: " + noConsumeList.size());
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
               e.i_2 task = e.i_2.a(new CallRestoreTasks(noConumsePurchase, skipPending, purchaseTypes, repairCallback), e.i_2.h);
               taskList.add(task);
            }

            e.i_2 finalTask = e.i_2.p(taskList);
            finalTask.e(new RepairResultCallback(repairCallback), e.i_2.i, null);
         }
      }

   }
}

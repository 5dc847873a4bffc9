package app.billing.restore;

import com.android.billingclient.api.Purchase;

import app.billing.util.PayLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class InappRestoreCallback implements g.c.a.a.m_2 {
   public final GooglePayManager manager;
   public final List cachedPurchases;
   public final Map purchaseTypes;

   public InappRestoreCallback(GooglePayManager m, List p, Map t) {
      this.manager = m;
      this.cachedPurchases = p;
      this.purchaseTypes = t;
   }

   @Override
   public final void a(g.c.a.a.h_2 billingResult, List purchases) {
      List cachedPurchases = this.cachedPurchases;
      Map purchaseTypes = this.purchaseTypes;
      ArrayList purchaseList = new ArrayList();
      PayLogger.log("queryPurchasesAsync(BillingClient.ProductType.INAPP) billingResult.getResponseCode(" + billingResult.a_4 + ")");
      if (billingResult.a_4 == 0) {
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
         purchaseTypes.put((String)pp.g().get(0), "inapp");
      }

      list.addAll(purchaseList);
      if (!list.isEmpty()) {
         ArrayList noConsumeList = new ArrayList();
         Iterator allIterator = list.iterator();

         while(allIterator.hasNext()) {
            Purchase temPurchase = (Purchase)allIterator.next();
            if (temPurchase != null && temPurchase.d() == 1 && !temPurchase.f()) {
               noConsumeList.add(temPurchase);
            }
         }

         PayLogger.log("restore orders count: " + noConsumeList.size());
         ArrayList taskList = new ArrayList();
         Iterator taskIterator = noConsumeList.iterator();

         while(taskIterator.hasNext()) {
            Purchase noConumsePurchase = (Purchase)taskIterator.next();
            e.i_2 task = e.i_2.a(new RestoreItemTask(noConumsePurchase, purchaseTypes), e.i_2.h);
            taskList.add(task);
         }

         e.i_2 finalTask = e.i_2.p(taskList);
         finalTask.e(ReplyUserClickListener.INSTANCE, e.i_2.i, null);
      }

   }
}

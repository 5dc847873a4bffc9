package app.billing.restore;

import com.android.billingclient.api.Purchase;

import app.billing.util.PayLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AutoRenewCallback implements g.c.a.a.m_2 {
   public final PurchaseListDispatcher dispatcher;
   public final ArrayList skus;

   public AutoRenewCallback(PurchaseListDispatcher d, ArrayList s) {
      this.dispatcher = d;
      this.skus = s;
   }

   @Override
   public final void a(g.c.a.a.h_2 billingResult, List purchases) {
      PurchaseListDispatcher dispatcher = this.dispatcher;
      ArrayList skus = this.skus;
      if (billingResult.a_4 == 0) {
         if (purchases.isEmpty()) {
            PayLogger.log("No Purchase list[from cache]!");
            dispatcher.dispatchPurchases(skus);
         } else {
            Iterator iterator = purchases.iterator();

            while(iterator.hasNext()) {
               Purchase p = (Purchase)iterator.next();
               if (p != null && p.d() == 1 && p.c.optBoolean("autoRenewing")) {
                  skus.add((String)p.g().get(0));
               }
            }

            dispatcher.dispatchPurchases(skus);
         }
      } else {
         dispatcher.dispatchPurchases(skus);
      }

   }
}

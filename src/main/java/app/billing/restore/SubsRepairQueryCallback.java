package app.billing.restore;

import com.android.billingclient.api.Purchase;

import app.billing.util.PayLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SubsRepairQueryCallback implements g.c.a.a.m_2 {
   public final GooglePayManager manager;
   public final Map purchaseTypes;

   public SubsRepairQueryCallback(GooglePayManager m, Map t) {
      this.manager = m;
      this.purchaseTypes = t;
   }

   @Override
   public final void a(g.c.a.a.h_2 billingResult, List purchases) {
      GooglePayManager manager = this.manager;
      Map purchaseTypes = this.purchaseTypes;
      ArrayList purchaseList = new ArrayList();
      PayLogger.log("queryPurchasesAsync(BillingClient.ProductType.SUBS) billingResult.getResponseCode(" + billingResult.a_4 + ")");
      if (billingResult.a_4 == 0) {
         if (purchases.isEmpty()) {
            PayLogger.log("No sub list[repairOnStart]!");
         } else {
            purchaseList.addAll(purchases);
         }
      }

      try {
         Iterator iterator = purchaseList.iterator();

         while(iterator.hasNext()) {
            Purchase purchaseItem = (Purchase)iterator.next();
            purchaseTypes.put((String)purchaseItem.g().get(0), "subs");
         }

         g.c.a.a.p_2.a paramsBuilder = new g.c.a.a.p_2.a();
         paramsBuilder.a = "inapp";
         g.c.a.a.p_2 inappQueryParams = paramsBuilder.a();
         manager.billingClient.e(inappQueryParams, new InappRestoreCallback(manager, purchaseList, purchaseTypes));
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}

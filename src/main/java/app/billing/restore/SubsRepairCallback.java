package app.billing.restore;

import app.billing.util.PayLogger;
import app.billing.util.RepairCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SubsRepairCallback implements g.c.a.a.m_2 {
   public final GooglePayManager manager;
   public final RepairCallback repairCallback;
   public final Map purchaseTypes;
   public final boolean skipPending;

   public SubsRepairCallback(GooglePayManager m, RepairCallback r, Map t, boolean s) {
      this.manager = m;
      this.repairCallback = r;
      this.purchaseTypes = t;
      this.skipPending = s;
   }

   @Override
   public final void a(g.c.a.a.h_2 billingResult, List purchases) {
      GooglePayManager manager = this.manager;
      RepairCallback repairCallback = this.repairCallback;
      Map purchaseTypes = this.purchaseTypes;
      boolean skipPending = this.skipPending;
      ArrayList purchaseList = new ArrayList();
      PayLogger.log("queryPurchasesAsync(BillingClient.ProductType.SUBS) billingResult.getResponseCode(" + billingResult.a_4 + ")");
      if (billingResult.a_4 != 0) {
         repairCallback.onFail(billingResult.a_4);
      } else if (purchases.isEmpty()) {
         PayLogger.log("query BillingClient.ProductType.SUBS result purchase empty");
      } else {
         purchaseList.addAll(purchases);
      }

      try {
         g.c.a.a.p_2.a paramsBuilder = new g.c.a.a.p_2.a();
         paramsBuilder.a = "inapp";
         g.c.a.a.p_2 params = paramsBuilder.a();
         manager.billingClient.e(params, new InappRepairCallback(manager, repairCallback, purchaseList, purchaseTypes, skipPending));
      } catch (RuntimeException e) {
         e.printStackTrace();
      }

   }
}

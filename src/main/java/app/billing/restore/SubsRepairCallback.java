/*
 * First step of a repair pass. It receives the subscription purchase query and then queries inapp
 * purchases. It hands the subscription list on to InappRepairCallback together with the shared
 * type map, the repair callback and the skipPending flag. The two queries therefore run one after
 * the other.
 */
package app.billing.restore;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

import app.pay.google.util.PayLogger;
import app.pay.google.util.RepairCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SubsRepairCallback implements PurchasesResponseListener {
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
   public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
      GooglePayManager manager = this.manager;
      RepairCallback repairCallback = this.repairCallback;
      Map purchaseTypes = this.purchaseTypes;
      boolean skipPending = this.skipPending;
      ArrayList purchaseList = new ArrayList();
      PayLogger.log("queryPurchasesAsync(BillingClient.ProductType.SUBS) billingResult.getResponseCode(" + billingResult.getResponseCode() + ")");
      // A failed subscription query reports its code, but the inapp query still runs with an empty
      // subscription list.
      if (billingResult.getResponseCode() != 0) {
         repairCallback.onFail(billingResult.getResponseCode());
      } else if (purchases.isEmpty()) {
         PayLogger.log("query BillingClient.ProductType.SUBS result purchase empty");
      } else {
         purchaseList.addAll(purchases);
      }

      // A RuntimeException from the billing client is only printed, and the repair callback then
      // hears nothing further.
      try {
         QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType("inapp").build();
         manager.billingClient.queryPurchasesAsync(params, new InappRepairCallback(manager, repairCallback, purchaseList, purchaseTypes, skipPending));
      } catch (RuntimeException e) {
         e.printStackTrace();
      }

   }
}

package app.billing.restore;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.core.base.tools.DeviceIds;
import app.pay.google.util.PayLogger;

/**
 * Handles purchase updates from the billing client and matches each purchase to a pay type by its
 * first g() entry.
 */
public final class PurchasesUpdatedHandler implements g.c.a.a.n_2 {

   public final GooglePayManager manager;

   @Override
   public final void a(g.c.a.a.h_2 billingResult, List purchases) {
      GooglePayManager manager = this.manager;
      int responseCode = billingResult.a_4;
      // A success code with a null list falls into the failure branch and is reported with code 0.
      if (responseCode == 0 && purchases != null) {
         for (Purchase purchase : (List<Purchase>) purchases) {
            String sku = (String) purchase.g().get(0);
            // find the pay type whose queried products contain this sku
            Iterator iterator = new ArrayList<>(manager.productIdsByPayType.keySet()).iterator();
            String payType;
            while (true) {
               if (!iterator.hasNext()) {
                  payType = null;
                  break;
               }
               payType = (String) iterator.next();
               if (TextUtils.isEmpty(payType)) {
                  continue;
               }
               Set<String> skus = manager.productIdsByPayType.get(payType);
               if (skus != null && skus.contains(sku)) {
                  break;
               }
            }
            int purchaseState = purchase.d();
            // State 1 is handled as purchased and 2 as pending; any other state is ignored.
            if (purchaseState == 1) {
               // Unknown sku: details for both subs and inapp are queried, and each successful
               // query runs its own handler. Nothing happens if the order id is not valid.
               if (TextUtils.isEmpty(payType)) {
                  g.c.a.a.a accountIdentifiers = purchase.a();
                  if (DeviceIds.isValidOrderId(accountIdentifiers != null ? accountIdentifiers.a : "")) {
                     manager.queryWithCallback("subs", sku, new SubsPurchaseRunnable(manager, purchase));
                     manager.queryWithCallback("inapp", sku, new InAppPurchaseRunnable(manager, purchase));
                  }
                  continue;
               }
               manager.handlePurchase(purchase, payType, true, false);
            } else if (purchaseState == 2) {
               PayLogger.log("purchasesUpdated sku: " + sku + " PENDING");
               // Pending reports -103 as the state code, with the billing response code as the
               // detail code.
               manager.onPayFail(null, -103, responseCode, billingResult.b);
            }
         }
      } else {
         boolean restoring = manager.restoring;
         PayLogger.log("purchasesUpdated: " + restoring + "; code = " + responseCode);
         // Code 7 (item already owned) during a restore goes to the server restore instead of
         // failing.
         if (responseCode == 7 && restoring) {
            manager.requestServerRestore(manager.payType, manager.sku, true);
         } else {
            manager.onPayFail(null, responseCode, responseCode, billingResult.b);
         }
      }
   }

   public PurchasesUpdatedHandler(GooglePayManager manager)  {
      this.manager = manager;
   }
}

/*
 * Receives purchase results from the billing client and routes each purchase. A purchased item
 * with a known pay type goes to handlePurchase. One with no known pay type is queried again as
 * both subs and inapp, each followed on success by its own runnable. A pending one is reported as
 * failure -103. A failed update becomes a server restore when code 7 arrives during a restore, and
 * an onPayFail otherwise.
 */
package app.billing.restore;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.pay.google.util.PayUtils;
import app.pay.google.util.PayLogger;

public final class PurchasesUpdatedHandler implements PurchasesUpdatedListener {

   public final GooglePayManager manager;

   @Override
   public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
      GooglePayManager manager = this.manager;
      int responseCode = billingResult.getResponseCode();
      if (responseCode == 0 && purchases != null) {
         for (Purchase purchase : (List<Purchase>) purchases) {
            String sku = (String) purchase.getProducts().get(0);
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
            int purchaseState = purchase.getPurchaseState();
            if (purchaseState == 1) {
               if (TextUtils.isEmpty(payType)) {
                  AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
                  if (PayUtils.isValidOrderId(accountIdentifiers != null ? accountIdentifiers.getObfuscatedAccountId() : "")) {
                     manager.queryWithCallback("subs", sku, new SubsConsumeRunnable(manager, purchase));
                     manager.queryWithCallback("inapp", sku, new InappConsumeRunnable(manager, purchase));
                  }
                  continue;
               }
               manager.handlePurchase(purchase, payType, true, false);
            } else if (purchaseState == 2) {
               PayLogger.log("purchasesUpdated sku: " + sku + " PENDING");
               manager.onPayFail(null, -103, responseCode, billingResult.getDebugMessage());
            }
         }
      } else {
         // Also reached with code 0 when purchases is null; that case ends in onPayFail with code
         // 0.
         boolean restoring = manager.restoring;
         PayLogger.log("purchasesUpdated: " + restoring + "; code = " + responseCode);
         // Code 7 (ITEM_ALREADY_OWNED) during a restore asks the server using the payType and sku
         // the manager stored. Otherwise the code is reported as both the state code and the error
         // code.
         if (responseCode == 7 && restoring) {
            manager.requestServerRestore(manager.payType, manager.sku, true);
         } else {
            manager.onPayFail(null, responseCode, responseCode, billingResult.getDebugMessage());
         }
      }
   }

   public PurchasesUpdatedHandler(GooglePayManager manager)  {
      this.manager = manager;
   }
}

package app.billing.restore;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import app.pay.google.model.AckModel;
import app.pay.google.model.AckRspModel;
import app.pay.google.model.GoogleAckModel;
import app.pay.google.model.PayCenterData;
import app.pay.google.model.RepairDataItem;
import app.pay.google.model.RspModel;

import app.pay.google.util.PayLogger;
import app.pay.google.util.PayUtils;

import java.util.Map;
import java.util.concurrent.Callable;

public final class RestoreItemTask implements Callable<RepairDataItem> {

   public final Purchase purchase;
   public final Map purchaseTypes;

   public RestoreItemTask(Purchase p, Map t) {
      this.purchase = p;
      this.purchaseTypes = t;
   }

   @Override
   public final RepairDataItem call() {
      Purchase purchaseItem = this.purchase;
      Map purchaseTypes = this.purchaseTypes;
      String purchaseToken = ((String)purchaseItem.getProducts().get(0));
      // A product id missing from the map gives a null pay type, which is passed to buildAckModel
      // as is.
      String payType = (String)purchaseTypes.get(purchaseToken);
      String ackModelProductId = "";
      AckModel ackModel = PayUtils.buildAckModel(purchaseItem, 0, payType, ackModelProductId);
      // A purchase without account identifiers keeps the empty string and is not sent.
      if (purchaseItem.getAccountIdentifiers() != null) {
         ackModelProductId = purchaseItem.getAccountIdentifiers().getObfuscatedAccountId();
      }

      // only purchases tagged with the app prefix are restored here
      boolean isAppOrder = false;
      if (!TextUtils.isEmpty(ackModelProductId)) {
         isAppOrder = ackModelProductId.startsWith("app,v1,");
      }

      if (isAppOrder) {
         PayLogger.log("App restore");
         RspModel rspModel = PayUtils.sendAck(ackModel);
         if (rspModel != null && rspModel.code == 0) {
            PayCenterData payCenterData = new PayCenterData();
            Object data = rspModel.data;
            // Without reply data the pay-center record stays at its defaults, but the item is
            // still returned.
            if (data != null) {
               String pcOrderId = ((AckRspModel)data).pc_order_id;
               payCenterData.setPcOrderId(pcOrderId);
               payCenterData.setCode(rspModel.code);
            }

            GoogleAckModel googleAckModel = new GoogleAckModel(ackModel._payType, ackModel.purchase_token, ackModel.product_id);
            RepairDataItem repairItem = new RepairDataItem();
            repairItem.setPurchase(purchaseItem);
            repairItem.setGoogleAckModel(googleAckModel);
            repairItem.setPayCenterData(payCenterData);
            return repairItem;
         }
      }

      return null;
   }
}

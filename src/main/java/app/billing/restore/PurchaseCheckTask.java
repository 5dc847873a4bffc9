/*
 * Checks one purchase with the pay center and runs on whatever executor invokes it. It builds an
 * ack model and sends it synchronously with PayUtils.sendAck. On response code 0 it packs the
 * purchase, a GoogleAckModel and the pay-center order data into a RepairDataItem. On any other
 * result it logs, schedules the callback's failure on the UI thread through FailNotifier, and
 * returns null.
 */
package app.billing.restore;

import com.android.billingclient.api.Purchase;
import app.pay.google.model.AckModel;
import app.pay.google.model.AckRspModel;
import app.pay.google.model.GoogleAckModel;
import app.pay.google.model.PayCenterData;
import app.pay.google.model.RepairDataItem;
import app.pay.google.model.RspModel;

import java.util.Map;
import java.util.concurrent.Callable;

import app.util.StringUtils;
import app.pay.google.util.PayUtils;
import app.pay.google.util.RepairCallback;
import app.pay.google.util.PayLogger;
import bolts.Task;

public final class PurchaseCheckTask implements Callable<RepairDataItem> {
    public final Purchase purchase;
  public final boolean autoAck;
  public final Map productMap;
  public final RepairCallback callback;

    @Override
    public final RepairDataItem call() {
      Purchase purchase = this.purchase;
      int autoAckFlag = this.autoAck ? 1 : 0;
      Map productIdsByPayType = this.productMap;
      RepairCallback callback = this.callback;
      // the ack model takes the inverted auto-ack flag
      AckModel ackModel = PayUtils.buildAckModel(purchase, autoAckFlag ^ 1, (String) productIdsByPayType.get(purchase.getProducts().get(0)), "");
      RspModel rspModel = PayUtils.sendAck(ackModel);
      // Success needs a non-null response whose code is 0.
      if (rspModel != null && rspModel.code == 0) {
         PayCenterData payCenterData = new PayCenterData();
         Object data = rspModel.data;
         // Without data, the PayCenterData stays empty, with neither an order id nor a code set.
         if (data != null) {
            AckRspModel ackRspModel = (AckRspModel) data;
            payCenterData.setPcOrderId(ackRspModel.pc_order_id);
            payCenterData.setCode(rspModel.code);
         }

         GoogleAckModel googleAckModel = new GoogleAckModel(ackModel._payType, ackModel.purchase_token, ackModel.product_id);
         googleAckModel.setPurchase(purchase);
         RepairDataItem item = new RepairDataItem();
         item.setPurchase(purchase);
         item.setGoogleAckModel(googleAckModel);
         item.setPayCenterData(payCenterData);
         return item;
      } else {
         if (rspModel != null) {
            PayLogger.log(StringUtils.newBuilderFromString("paycenter check code ").append(rspModel.code).toString());
         } else {
            PayLogger.log("paycenter check: result null");
         }

         // The failure is posted to the UI thread and not awaited, so the caller receives null
         // right away.
         Task.call(new FailNotifier(callback), Task.UI_THREAD_EXECUTOR);
         return null;
      }
   }

   public PurchaseCheckTask(Purchase purchase, boolean autoAck, Map productIdsByPayType, RepairCallback callback)  {
      this.purchase = purchase;
      this.autoAck = autoAck;
      this.productMap = productIdsByPayType;
      this.callback = callback;
   }
}

/*
 * Continuation run after an acknowledgement request for a purchase finishes. It turns the server
 * reply into a pay-center record and a Google acknowledgement record, then reports both to the
 * manager. The constructor captures the manager, the ack request model, the purchase, a payload
 * string and a repair type, so the continuation can run later on whatever executor the task chain
 * picks.
 */
package app.billing.restore;

import bolts.Continuation;
import bolts.Task;
import app.pay.google.api.PayState;
import app.pay.google.util.PayStateStore;

import com.android.billingclient.api.Purchase;
import app.pay.google.model.AckModel;
import app.pay.google.model.AckRspModel;
import app.pay.google.model.GoogleAckModel;
import app.pay.google.model.PayCenterData;
import app.pay.google.model.RspModel;


public final class AckResponseHandler implements Continuation<RspModel, Object> {
   public final GooglePayManager manager;
   public final AckModel ackModel;
   public final Purchase purchase;
   public final String payload;
   public final int repairType;

   public AckResponseHandler(GooglePayManager m, AckModel a, Purchase p, String pl, int r) {
      this.manager = m;
      this.ackModel = a;
      this.purchase = p;
      this.payload = pl;
      this.repairType = r;
   }

   @Override
   public final Object then(Task<RspModel> ackRespTask) {
      GooglePayManager manager = this.manager;
      AckModel ackModel = this.ackModel;
      Purchase purchase = this.purchase;
      String payload = this.payload;
      int repairType = this.repairType;
      // A null reply skips the whole block, so nothing is saved and the manager is not told
      // anything.
      RspModel rspModel = (RspModel)ackRespTask.getResult();
      if (rspModel != null) {
         // Success means reply code 0. The code is copied into the pay-center data only when the
         // reply carries data, so a reply without data leaves that record at its defaults.
         boolean success = rspModel.code == 0;
         PayCenterData payCenterData = new PayCenterData();
         Object data = rspModel.data;
         if (data != null) {
            String pcOrderId = ((AckRspModel)data).pc_order_id;
            payCenterData.setPcOrderId(pcOrderId);
            payCenterData.setCode(rspModel.code);
         }

         GoogleAckModel googleAckModel = new GoogleAckModel(ackModel._payType, ackModel.purchase_token, ackModel.product_id);
         googleAckModel.setPurchase(purchase);
         // Stores the payload against the first product id of the purchase, with 0 as the third
         // argument, before the result is reported.
         PayStateStore.save(payload, (String)purchase.getProducts().get(0), 0);
         PayState payState = manager.buildPayState(ackModel._payType, ackModel.product_id, repairType);
         manager.onAckResult(payState, success, payCenterData, googleAckModel);
      }

      return null;
   }
}

package app.billing.restore;

import com.android.billingclient.api.Purchase;
import com.syvitia.paysdk.core.model.AckModel;
import com.syvitia.paysdk.core.model.AckRspModel;
import com.syvitia.paysdk.core.model.GoogleAckModel;
import com.syvitia.paysdk.core.model.PayCenterData;
import com.syvitia.paysdk.core.model.RspModel;

import app.billing.core.ClientRequest;
import app.billing.util.OrderStore;

public final class AckResponseHandler implements e.g_2 {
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
   public final Object a(e.i_2 ackRespTask) {
      GooglePayManager manager = this.manager;
      AckModel ackModel = this.ackModel;
      Purchase purchase = this.purchase;
      String payload = this.payload;
      int repairType = this.repairType;
      RspModel rspModel = (RspModel)ackRespTask.j();
      if (rspModel != null) {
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
         OrderStore.updateState(payload, (String)purchase.g().get(0), 0);
         ClientRequest payState = manager.buildPayState(ackModel._payType, ackModel.product_id, repairType);
         PayCallbackRegistry.ackListener.onAckResult(payState, success, payCenterData, googleAckModel);
      }

      return null;
   }
}

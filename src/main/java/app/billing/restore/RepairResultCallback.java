package app.billing.restore;

import com.syvitia.paysdk.core.model.RepairData;
import com.syvitia.paysdk.core.model.RepairDataItem;

import app.billing.util.PayLogger;
import app.billing.util.RepairCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class RepairResultCallback implements e.g_2 {
   public final RepairCallback callback;

   public RepairResultCallback(RepairCallback c) {
      this.callback = c;
   }

   @Override
   public final Object a(e.i_2 it) {
      RepairCallback callback = this.callback;
      if (it.i() != null) {
         PayLogger.log("restore fail");
      } else {
         ArrayList list = new ArrayList();
         Collection collection = (Collection)it.j();
         Iterator iterator = collection.iterator();

         while(iterator.hasNext()) {
            RepairDataItem item = (RepairDataItem)iterator.next();
            if (item != null) {
               list.add(item);
            }
         }

         RepairData repairData = new RepairData();
         repairData.setRepairDataItems(list);
         PayLogger.log("restore: " + repairData);
         callback.onSuccess(repairData);
      }

      return null;
   }
}

/*
 * Final continuation of a repair pass. It collects the non-null items from all per-purchase tasks
 * into a RepairData and hands it to the repair callback's onSuccess. A task that returned null is
 * dropped, so the item count can be lower than the number of purchases checked.
 */
package app.billing.restore;

import bolts.Continuation;
import bolts.Task;
import java.util.List;

import app.pay.google.model.RepairData;
import app.pay.google.model.RepairDataItem;

import app.pay.google.util.PayLogger;
import app.pay.google.util.RepairCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class RepairResultCallback implements Continuation<List<RepairDataItem>, Object> {
   public final RepairCallback callback;

   public RepairResultCallback(RepairCallback c) {
      this.callback = c;
   }

   @Override
   public final Object then(Task<List<RepairDataItem>> it) {
      RepairCallback callback = this.callback;
      // If the combined task failed, only a log line is written and the callback receives nothing.
      if (it.getError() != null) {
         PayLogger.log("restore fail");
      } else {
         ArrayList list = new ArrayList();
         Collection collection = (Collection)it.getResult();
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

// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.model;

import java.util.ArrayList;
import java.util.List;

/** The purchases found that still need the app's server check. */
public class RepairData {
    private List<RepairDataItem> repairDataItems = new ArrayList<>();

    public List<RepairDataItem> getRepairDataItems() {
        return repairDataItems;
    }

    public void setRepairDataItems(List<RepairDataItem> repairDataItems) {
        this.repairDataItems = repairDataItems;
    }

    @Override
    public String toString() {
        return "RepairData{items=" + repairDataItems.size() + "}";
    }
}

// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.util;

import app.pay.google.model.RepairData;

/** Result of looking for purchases that the pay center has not confirmed yet. */
public interface RepairCallback {

    void onSuccess(RepairData repairData);

    void onFail(int code);

    /** No purchase needed repair (onSuccess follows with an empty list). */
    void onEmpty();
}

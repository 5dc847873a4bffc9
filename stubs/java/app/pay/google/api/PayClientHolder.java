// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.api;

import android.content.Context;

import com.android.billingclient.api.BillingClient;

import app.billing.restore.GooglePayManager;
import app.core.CoreModule;

/**
 * Holds the SDK's one billing manager. It is made on first use with the application context:
 * a billing client whose purchase updates go to the manager, and the manager's connection,
 * which starts connecting at once.
 */
public final class PayClientHolder {

    public static final PayClientHolder INSTANCE = new PayClientHolder();

    private PayOperator payClient;

    private PayClientHolder() {
    }

    /** The billing manager, or null while the application context is not set. */
    public synchronized PayOperator getPayClient() {
        if (payClient == null) {
            Context context = CoreModule.appContext;
            if (context == null) {
                return null;
            }
            GooglePayManager manager = new GooglePayManager();
            manager.billingClient = BillingClient.newBuilder(context)
                    .setListener(manager.purchaseListener)
                    .enablePendingPurchases()
                    .build();
            manager.connectionState = manager.new BillingConnection(manager.billingClient, null);
            payClient = manager;
        }
        return payClient;
    }
}

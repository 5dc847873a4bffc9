// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.util;

import android.util.Log;

/** The pay flow's log. */
public final class PayLogger {

    public static final String TAG = "PaySDK";

    private PayLogger() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}

// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.CoreModule;

/** The SDK's own preferences file (pay request states by type and product). */
public final class PayPrefs {

    public static final PayPrefs INSTANCE = new PayPrefs();

    public SharedPreferences preferences;

    private PayPrefs() {
    }

    public synchronized void ensureLoaded() {
        if (preferences == null) {
            preferences = CoreModule.appContext.getSharedPreferences("pay_sdk_states", Context.MODE_PRIVATE);
        }
    }
}

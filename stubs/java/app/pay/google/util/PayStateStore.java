// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.util;

/** Remembers the state (0 buy, 1 restore) of the last request per pay type and product. */
public final class PayStateStore {

    private PayStateStore() {
    }

    public static String stateKey(String payType, String productId) {
        return "pay_state_" + payType + "_" + productId;
    }

    public static void save(String payType, String productId, int state) {
        PayPrefs prefs = PayPrefs.INSTANCE;
        synchronized (prefs) {
            prefs.ensureLoaded();
            prefs.preferences.edit().putInt(stateKey(payType, productId), state).apply();
        }
    }
}

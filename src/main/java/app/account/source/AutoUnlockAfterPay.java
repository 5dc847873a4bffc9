/*
 * Keeps one product id in shared preferences under a fixed key, and each save overwrites the
 * previous one. Until CoreModule.appContext is set, saving does nothing and reading returns "".
 */
package app.account.source;

import app.core.CoreModule;
import app.util3.tools.SharedPrefs;

/**
 * Remembers the product of the last order placed from a locked chapter, so the chapter can be
 * unlocked automatically once that payment is confirmed.
 */
public final class AutoUnlockAfterPay {
    private static final String KEY = "SAVE_AUTO_UNLOCK_PAY_PRODUCT_ID";

    private AutoUnlockAfterPay() {
    }

    public static void savePayOrderProductId(String productId) {
        if (CoreModule.appContext == null) {
            return;
        }
        // A null id is stored as "", which reads back the same as nothing saved.
        SharedPrefs.getInstance(CoreModule.appContext).putString(KEY, productId == null ? "" : productId);
    }

    /** The product id saved by the last order, or "" when none. */
    public static String getPayOrderProductId() {
        if (CoreModule.appContext == null) {
            return "";
        }
        return SharedPrefs.getInstance(CoreModule.appContext).getString(KEY, "");
    }
}

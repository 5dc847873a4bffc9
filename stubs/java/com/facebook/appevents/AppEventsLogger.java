// Stand-in for the Facebook SDK (facebook-core app events): not the real SDK; only the members this app calls.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

/** Events are dropped: there is no Facebook backend here. */
public class AppEventsLogger {

    private AppEventsLogger() {
    }

    /**
     * The context is ignored here, while the SDK reads the Facebook app ID through it.
     */
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /** Dropped: there is no Facebook backend here. */
    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
    }

    /** Dropped: there is no Facebook backend here. */
    public void logPurchase(java.math.BigDecimal purchaseAmount, java.util.Currency currency, Bundle parameters) {
    }
}

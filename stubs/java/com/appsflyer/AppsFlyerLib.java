// Stand-in for the AppsFlyer SDK: not the real SDK; only the members this app calls.
package com.appsflyer;

import android.content.Context;

import java.util.Map;

/** Events are dropped: there is no attribution backend here. */
public class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
    }
}

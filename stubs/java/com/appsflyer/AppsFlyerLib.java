// Stand-in for the AppsFlyer SDK: not the real SDK; only the members this app calls.
package com.appsflyer;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Events are kept in memory, in order: there is no attribution backend here. */
public class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private final List<String> events = new CopyOnWriteArrayList<>();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        // Only the event name is kept, and the context and values are ignored; the real SDK
        // reports the event with its values to AppsFlyer.
        events.add(eventName);
    }

    /** The names of the events logged in this process, in order (a test's view of the queue). */
    public List<String> loggedEvents() {
        return events;
    }
}

// Stand-in for Firebase Analytics: not the real SDK; only the members this app calls.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

/** Events are dropped: there is no analytics backend here. */
public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
    }
}

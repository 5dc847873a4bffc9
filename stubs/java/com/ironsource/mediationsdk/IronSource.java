// Stand-in for IronSource Mediation SDK: not the real SDK; only the members this app calls.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    /** The SDK tracks the foreground activity; nothing to track without it. */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}

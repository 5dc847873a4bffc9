// Stand-in for AppLovin SDK: not the real SDK; only the members this app calls.
package com.applovin.impl.sdk;

import android.util.Log;

/** AppLovin's internal logger. */
public class w {

    public void b(String tag, String message) {
        Log.d(tag, message);
    }

    public void c(String tag, String message) {
        Log.i(tag, message);
    }
}

// Stand-in for IronSource SDK: not the real SDK; only the members this app calls.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public class IronLog {

    public void verbose(String message) {
        Log.v("IronSource", message);
    }
}

// Stand-in for Google Mobile Ads: not the real SDK; only the members this app calls.
package com.google.android.gms.internal.ads;

import android.util.Log;

/** The ads SDK's internal logger. */
public final class zzdw {

    private zzdw() {
    }

    public static void zze(String tag, String message) {
        Log.e(tag, message);
    }
}

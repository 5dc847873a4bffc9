// Stand-in for Google Analytics for Firebase (measurement): not the real SDK; only the members this app calls.
package com.google.android.gms.internal.measurement;

import java.util.List;

/** Argument checks of the measurement SDK's expression engine. */
public final class zzh {

    private zzh() {
    }

    /** Throws when the operation does not get exactly the expected number of arguments. */
    public static void zzh(String operation, int count, List<?> arguments) {
        if (arguments.size() != count) {
            throw new IllegalArgumentException(operation + " operation requires " + count + " parameters found " + arguments.size());
        }
    }
}

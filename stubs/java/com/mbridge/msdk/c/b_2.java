// Stand-in for Mintegral SDK: not the real SDK; only the members this app calls.
package com.mbridge.msdk.c;

/** Settings store: the settings kept for an app id; the stand-in keeps none. */
public class b_2 {

    public a_2 b(String appId) {
        return null;
    }
}

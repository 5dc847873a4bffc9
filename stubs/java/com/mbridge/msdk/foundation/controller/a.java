// Stand-in for Mintegral SDK: not the real SDK; only the members this app calls.
package com.mbridge.msdk.foundation.controller;

/** SDK controller singleton; g() gives the app id it was set up with (none in the stand-in). */
public class a {

    private static final a INSTANCE = new a();

    public static a d() {
        return INSTANCE;
    }

    public String g() {
        return null;
    }
}

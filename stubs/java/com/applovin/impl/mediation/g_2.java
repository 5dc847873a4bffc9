// Stand-in for AppLovin SDK: not the real SDK; only the members this app calls.
package com.applovin.impl.mediation;

public class g_2 {

    public static String b(g_2 source) {
        return String.valueOf(source);
    }
}

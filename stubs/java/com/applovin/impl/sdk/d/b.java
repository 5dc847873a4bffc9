// Stand-in for AppLovin SDK: not the real SDK; only the members this app calls.
package com.applovin.impl.sdk.d;

/** A named setting value. */
public class b {

    public final String key;
    public final Object value;

    public b(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public static b a(String key, Object value) {
        return new b(key, value);
    }
}

/*
 * Keeps one static provider, set through E and read through F, which returns null until a provider
 * has been registered. The other entry points are native methods, and the static initializer loads
 * the library they need. S and R are plain holders whose constructors store their arguments in
 * public fields.
 */
package com.cylerix.android.novel.box;

import android.content.Context;

public class NE {
    private static I a;

    static {
        System.loadLibrary("");
    }

    public static void E(I a) {
        NE.a = a;
    }

    public static String F() {
        I a = NE.a;
        if (a != null) {
            return a.a();
        }
        return null;
    }

    public static native void A(Context p0);

    public static native R B(String p0, String p1, String p2, String p3);

    public static native S C(String p0, String p1);

    public static native String D(String p0, String p1);

    public interface I {
        String a();
    }

    public static class S {
        public int a;
        public String b;

        public S(int a, String b) {
            this.a = a;
            this.b = b;
        }
    }

    public static class R {
        public String a;
        public String b;
        public String c;

        public R(String a, String b, String c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }
}

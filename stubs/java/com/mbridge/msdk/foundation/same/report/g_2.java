// Stand-in for Mintegral SDK: not the real SDK; only the members this app calls.
package com.mbridge.msdk.foundation.same.report;

/** A report event; built with new g_2.a(eventType).a(). */
public class g_2 {

    public final String eventType;

    g_2(String eventType) {
        this.eventType = eventType;
    }

    public static class a {

        private final String eventType;

        public a(String eventType) {
            this.eventType = eventType;
        }

        public g_2 a() {
            return new g_2(eventType);
        }
    }
}

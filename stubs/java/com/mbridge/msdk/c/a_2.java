// Stand-in for Mintegral SDK: not the real SDK; only the members this app calls.
package com.mbridge.msdk.c;

/** Settings of one app. */
public class a_2 {
}

// Stand-in for IronSource SDK: not the real SDK; only the members this app calls.
package com.ironsource.mediationsdk.adunit.b;

/** An ad unit error event kind. */
public class b {
}

// Stand-in for Google Analytics for Firebase (measurement): not the real SDK; only the members this app calls.
package com.google.android.gms.internal.measurement;

/** An operation of the measurement SDK's expression engine. */
public enum zzbl {
}

// Stand-in for an unidentified obfuscated library (g.h.a.a.d.d): not the real SDK; only the members this app calls.
package g.h.a.a.d.d;

/** Callback of a request (h_2). */
public interface e_2 {
}

// Stand-in for an unidentified obfuscated library (g.h.a.a.d.d): not the real SDK; only the members this app calls.
package g.h.a.a.d.d;

/** A request built from a builder (b) and a callback (e_2); d() enqueues it, which the stand-in does not. */
public class h_2 {

    public final b builder;
    public final e_2 callback;

    public h_2(b builder, e_2 callback) {
        this.builder = builder;
        this.callback = callback;
    }

    public static void d(h_2 request) {
    }

    public static class b {
    }
}

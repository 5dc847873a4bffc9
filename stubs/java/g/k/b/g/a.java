// Stand-in for an unidentified Google SDK class (obfuscated g.k.b.g.a): not the real SDK; only the
// members this app calls. The app only stores a listener in its static field.
package g.k.b.g;

public class a {

    public static Object b_3;
}

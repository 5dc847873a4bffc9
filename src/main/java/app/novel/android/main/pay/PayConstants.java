/*
 * Both constructors are private, so PayConstants is never created and the static Companion field
 * holds the only Companion.
 */
package app.novel.android.main.pay;

/** Pay constants; its companion carries none of its own yet. */
public final class PayConstants {

    public static final Companion Companion = new Companion();

    private PayConstants() {
    }

    public static final class Companion {
        private Companion() {
        }
    }
}

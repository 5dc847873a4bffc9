/*
 * A holder of one static value; the private constructor keeps it from being instantiated.
 */
package app.novel.config;

/** Account values the pay flow sends along: the e-mail of the Google account the user signed in with. */
public final class AppConfig {

    /** Set when the user signs in with Google; null otherwise. */
    public static String account;

    private AppConfig() {
    }
}

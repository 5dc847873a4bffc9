/*
 * Holds one static flag, false by default, in a class that cannot be instantiated. Callers set and
 * read warmedUp directly.
 */
package app.novel.web;

/**
 * Whether this process has already created (and destroyed) one WebView. The first WebView loads
 * the WebView provider and may reset the app's locale, so IApplication does it once at start-up
 * and applies the app language again afterwards.
 */
public final class WebViewWarmup {

    public static boolean warmedUp;

    private WebViewWarmup() {
    }
}

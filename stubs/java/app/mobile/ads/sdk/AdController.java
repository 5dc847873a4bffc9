// Stand-in for the mobile ads SDK used by the reader: not the real SDK; only the members this app calls.
package app.mobile.ads.sdk;

/** A shown ad whose life cycle follows its screen. */
public interface AdController {
    void pause();

    void resume();

    void destroy();
}

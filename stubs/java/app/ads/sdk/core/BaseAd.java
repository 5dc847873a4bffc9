// Stand-in for the in-house ad mediation SDK (app.ads.sdk.core): not the real SDK; only the members this app calls.
package app.ads.sdk.core;

import com.syvitia.android.ad.model.IGoogleAdmob;

/** One cached ad unit: loaded once the network answered, ready until it is shown. */
public abstract class BaseAd {
    /** Ad types as the listeners receive them. */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_INTERSTITIAL = 2;
    public static final int TYPE_OPEN = 3;
    public static final int TYPE_REWARD = 4;
    public static final int TYPE_NATIVE = 5;

    public final String unitId;
    public final int adType;
    public final long loadTime = System.currentTimeMillis();
    /** The network answered with an ad. */
    public boolean loaded;
    /** Loaded and not shown yet. */
    public boolean ready;
    /** Told about this unit's show, click and close. */
    public IGoogleAdmob listener;

    protected BaseAd(String unitId, int adType, IGoogleAdmob listener) {
        this.unitId = unitId;
        this.adType = adType;
        this.listener = listener;
    }

    public void markShown() {
        ready = false;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        ready = false;
    }
}

// Stand-in for the in-house ad mediation SDK (app.adsdk.core.api): not the real SDK; only the members this app calls.
package app.adsdk.core.api;

import android.app.Activity;

import com.syvitia.android.ad.model.IGoogleAdmob;

import app.ads.sdk.core.AdManagerCore;

/** Entry point of the ad SDK used by the reader: requests go to AdManagerCore. */
public final class AdSdkManager {
    private static final AdSdkManager INSTANCE = new AdSdkManager();

    private AdSdkManager() {
    }

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    /** Requests a native ad for unitId; the result reaches listener. */
    public void loadNativeAd(Activity activity, String unitId, IGoogleAdmob listener) {
        AdManagerCore.getInstance().loadNative(activity, unitId, listener);
    }
}

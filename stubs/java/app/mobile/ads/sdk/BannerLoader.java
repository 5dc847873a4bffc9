// Stand-in for the mobile ads SDK used by the reader: not the real SDK; only the members this app calls.
package app.mobile.ads.sdk;

import android.app.Activity;

import com.google.android.gms.ads.AdSize;
import com.syvitia.android.ad.model.IGoogleAdmob;

import app.ads.sdk.core.AdManagerCore;

/** Loads banner ads into the ad cache (AdManagerCore): no fill unless a test sets one. */
public final class BannerLoader {
    private static final BannerLoader INSTANCE = new BannerLoader();

    public static BannerLoader getInstance() {
        return INSTANCE;
    }

    /** Requests a banner for unitId; the outcome reaches listener. */
    public void loadBanner(Activity activity, AdSize adSize, String unitId, IGoogleAdmob listener) {
        AdManagerCore.getInstance().loadBanner(activity, unitId, listener);
    }
}

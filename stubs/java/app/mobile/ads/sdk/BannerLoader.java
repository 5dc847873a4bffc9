// Stand-in for the mobile ads SDK used by the reader: not the real SDK; only the members this app calls.
package app.mobile.ads.sdk;

import android.app.Activity;

import com.google.android.gms.ads.AdSize;
import com.syvitia.android.ad.model.IGoogleAdmob;

/** Loads banner ads; without the SDK no banner is ever available. */
public final class BannerLoader {
    private static final BannerLoader INSTANCE = new BannerLoader();

    public static BannerLoader getInstance() {
        return INSTANCE;
    }

    /** Reports that no banner could be loaded for unitId. */
    public void loadBanner(Activity activity, AdSize adSize, String unitId, IGoogleAdmob listener) {
        if (listener != null) {
            listener.loadAdFail(1, unitId, -1);
        }
    }
}

// Stand-in for the in-house ad mediation SDK (app.ads.sdk.core): not the real SDK; only the members this app calls.
package app.ads.sdk.core.format.item;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.syvitia.android.ad.model.IGoogleAdmob;

import app.ads.sdk.core.BaseAd;

/** A cached app-open or interstitial ad. */
public class OpenAdItem extends BaseAd {
    public AppOpenAd ad;

    public OpenAdItem(String unitId, int adType, IGoogleAdmob listener, AppOpenAd ad) {
        super(unitId, adType, listener);
        this.ad = ad;
    }
}

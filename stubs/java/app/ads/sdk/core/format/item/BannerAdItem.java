// Stand-in for the in-house ad mediation SDK (app.ads.sdk.core): not the real SDK; only the members this app calls.
package app.ads.sdk.core.format.item;

import android.view.View;

import com.syvitia.android.ad.model.IGoogleAdmob;

import app.ads.sdk.core.BaseAd;

/** A cached banner; adView is attached to the page that shows it. */
public class BannerAdItem extends BaseAd {
    public View adView;

    public BannerAdItem(String unitId, IGoogleAdmob listener, View adView) {
        super(unitId, TYPE_BANNER, listener);
        this.adView = adView;
    }

    @Override
    public void markShown() {
        super.markShown();
        if (listener != null) {
            listener.onShowAd(adType, unitId);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (adView != null && adView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}

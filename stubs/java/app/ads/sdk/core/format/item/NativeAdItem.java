// Stand-in for the in-house ad mediation SDK (app.ads.sdk.core): not the real SDK; only the members this app calls.
package app.ads.sdk.core.format.item;

import com.google.android.gms.ads.nativead.NativeAd;
import com.syvitia.android.ad.model.IGoogleAdmob;

import app.ads.sdk.core.BaseAd;
import app.ads.sdk.core.format.NativeAdBuilder;

/** A cached native ad and the builder that put it into a page. */
public class NativeAdItem extends BaseAd {
    public NativeAd nativeAd;
    public NativeAdBuilder builder;

    public NativeAdItem(String unitId, IGoogleAdmob listener, NativeAd nativeAd) {
        super(unitId, TYPE_NATIVE, listener);
        this.nativeAd = nativeAd;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (builder != null && builder.container != null) {
            builder.container.removeAllViews();
        }
    }
}

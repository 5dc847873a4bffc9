// Stand-in for the in-house ad mediation SDK (app.ads.sdk.core): not the real SDK; only the members this app calls.
package app.ads.sdk.core.format;

import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;
import com.syvitia.android.ad.model.IGoogleAdmob;

/** Holds what a native ad is drawn with: template style, container and the ad itself. */
public class NativeAdBuilder {
    public int style;
    public ViewGroup container;
    public NativeAd nativeAd;
    public int status;
    public int count;
    public IGoogleAdmob listener;

    public NativeAdBuilder(int style, ViewGroup container, NativeAd nativeAd) {
        this.style = style;
        this.container = container;
        this.nativeAd = nativeAd;
    }
}

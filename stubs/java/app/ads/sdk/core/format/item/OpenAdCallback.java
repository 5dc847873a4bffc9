// Stand-in for the in-house ad mediation SDK (app.ads.sdk.core): not the real SDK; only the members this app calls.
package app.ads.sdk.core.format.item;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Passes a shown app-open or interstitial ad's events to the unit's listener. */
public class OpenAdCallback extends FullScreenContentCallback {
    private final OpenAdItem item;

    public OpenAdCallback(OpenAdItem item) {
        this.item = item;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        item.markShown();
        if (item.listener != null) {
            item.listener.onShowAd(item.adType, item.unitId);
        }
    }

    @Override
    public void onAdClicked() {
        if (item.listener != null) {
            item.listener.onClickedAd(item.adType, item.unitId);
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        if (item.listener != null) {
            item.listener.loadAdFail(item.adType, item.unitId, adError == null ? 0 : adError.getCode());
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        if (item.listener != null) {
            item.listener.close(item.adType, item.unitId);
        }
    }
}

package app.home.handlers;

import com.cylerix.android.novel.home.MainActivity;

import ad.manager.AdManager;

import app.ads.sdk.core.AdManagerCore;
import app.ads.sdk.core.AdSwitches;
import com.syvitia.android.ad.model.SimpleGoogleAdmob;
import g.e.a.d.prompt.UserStatusHelper;

import kotlin.jvm.internal.Intrinsics;

public class AdInitCallback implements AdManager.AdInitListener {

    public final MainActivity activity;

    public AdInitCallback(MainActivity activity) {

        this.activity = activity;
    }
    @Override
    public void onInitSuccess() {
        AdManager.Companion companion = AdManager.Companion;
        // The rewarded ad is loaded under the reward unit id, the interstitial preload uses the inter
        // unit id and the app-open ad the open unit id.
        new AdManager().loadRewardedAd(activity, companion.getRewardUnitId());
        String interAdUnitId = companion.getInterUnitId();
        Intrinsics.checkNotNullParameter(interAdUnitId, "unitId");
        AdManager adManager = new AdManager();
        // A load callback that does nothing: this is a fire-and-forget preload.
        SimpleGoogleAdmob admobListener = new SimpleGoogleAdmob() {
        };
        Intrinsics.checkNotNullParameter(interAdUnitId, "unitId");
        Intrinsics.checkNotNullParameter(admobListener, "iGoogleAdmob");
        // The preload runs only when AdSwitches is enabled, isNoAd(FALSE) holds and the unit is
        // neither cached nor ready, so a repeated init does not reload it.
        if (AdSwitches.instance.isEnabled() && UserStatusHelper.instance.isNoAd(Boolean.FALSE)
                && !adManager.hasUnitCache(interAdUnitId) && !adManager.isUnitReady(interAdUnitId)) {
            AdManagerCore.getInstance().preload(activity, interAdUnitId, admobListener);
        }
        new AdManager().loadAppOpenAd(activity, companion.getOpenUnitId());
    }

    /**
     * Init failure is ignored; no ads are requested.
     */
    @Override
    public void onInitFailed(Throwable e) {
    }
}

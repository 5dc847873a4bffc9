package app.home.handlers;

import com.cylerix.android.novel.home.MainActivity;

import ad.manager.AdManager;
import ad.manager.EmptyAdmobListener;

import ads.core.AdManagerCore;
import ads.core.AdSwitches;
import g.e.a.d.prompt.UserStatusHelper;

import j.l.b.i_2;

public class AdInitCallback implements AdManager.AdInitListener {

    public final MainActivity activity;

    public AdInitCallback(MainActivity activity) {

        this.activity = activity;
    }
    @Override
    public void onInitSuccess() {
        AdManager.Companion companion = AdManager.Companion;
        new AdManager().loadRewardedAd(activity, AdManager.getOpenUnitId());
        String interAdUnitId = AdManager.getRewardUnitId();
        i_2.f(interAdUnitId, "unitId");
        AdManager.Companion companion1 = AdManager.Companion;
        AdManager adManager = new AdManager();
        EmptyAdmobListener admobListener = new EmptyAdmobListener();
        i_2.f(interAdUnitId, "unitId");
        i_2.f(admobListener, "iGoogleAdmob");
        // The preload runs only when AdSwitches is enabled, isNoAd(FALSE) holds and the unit is
        // neither cached nor ready, so a repeated init does not reload it.
        if (AdSwitches.state.enabled && UserStatusHelper.instance.isNoAd(Boolean.FALSE)
                && !adManager.hasUnitCache(interAdUnitId) && !adManager.isUnitReady(interAdUnitId)) {
            AdManagerCore.getInstance().preload(activity, interAdUnitId, admobListener);
        }
        new AdManager().loadAppOpenAd(activity, AdManager.getInterUnitId());
    }

    /**
     * Init failure is ignored; no ads are requested.
     */
    @Override
    public void onInitFailed(Throwable e) {
    }
}

// Stand-in for the in-house ad mediation SDK (app.ads.sdk.core): not the real SDK; only the members this app calls.
package app.ads.sdk.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.syvitia.android.ad.model.IGoogleAdmob;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.ads.sdk.core.format.item.BannerAdItem;
import app.ads.sdk.core.format.item.NativeAdItem;
import app.ads.sdk.core.format.item.OpenAdItem;
import app.ads.sdk.core.format.item.RewardAdItem;

/**
 * Loads ad units into a cache keyed by unit id. Without an ad network every request ends in
 * "no fill" (error code 3), reported on the main thread. A test may call setTestFill to have
 * requests filled; only then can an ad be shown or pay a reward.
 */
public final class AdManagerCore {
    /** AdMob's "no fill" error code. */
    public static final int ERROR_NO_FILL = 3;
    /** A cached ad older than this is no longer shown. */
    public static final long MAX_AGE_MS = 60 * 60 * 1000L;

    private static final AdManagerCore INSTANCE = new AdManagerCore();

    /** Loaded ads by unit id. */
    public final Map<String, BaseAd> ads = new ConcurrentHashMap<>();
    /** Unit ids with a request in flight. */
    public final Set<String> pending = new HashSet<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean testFill;
    private boolean testPayReward;

    private AdManagerCore() {
    }

    public static AdManagerCore getInstance() {
        return INSTANCE;
    }

    /** For tests: fill every later request, and let rewarded ads pay their reward or not. */
    public void setTestFill(boolean fill, boolean payReward) {
        testFill = fill;
        testPayReward = payReward;
    }

    public boolean hasUnitCache(String unitId) {
        return unitId != null && ads.containsKey(unitId);
    }

    /**
     * True when the cached entry for unitId can't be shown: missing, never loaded, already shown
     * or older than MAX_AGE_MS.
     */
    public boolean isValid(BaseAd ad, String unitId) {
        if (ad == null || unitId == null || !unitId.equals(ad.unitId)) {
            return true;
        }
        return !ad.loaded || !ad.ready || System.currentTimeMillis() - ad.loadTime > MAX_AGE_MS;
    }

    /** Loads a rewarded ad (the unit kind the app requests through this call). */
    public void loadAd(Activity activity, String unitId, IGoogleAdmob listener) {
        loadRewarded(activity, unitId, listener);
    }

    public void loadRewarded(Activity activity, String unitId, IGoogleAdmob listener) {
        request(activity, unitId, BaseAd.TYPE_REWARD, listener);
    }

    public void loadInterstitial(Activity activity, String unitId, IGoogleAdmob listener) {
        request(activity, unitId, BaseAd.TYPE_INTERSTITIAL, listener);
    }

    public void loadInterstitialAd(Activity activity, String unitId, IGoogleAdmob listener) {
        loadInterstitial(activity, unitId, listener);
    }

    public void loadAppOpen(Activity activity, String unitId, IGoogleAdmob listener) {
        request(activity, unitId, BaseAd.TYPE_OPEN, listener);
    }

    public void loadBanner(Activity activity, String unitId, IGoogleAdmob listener) {
        request(activity, unitId, BaseAd.TYPE_BANNER, listener);
    }

    public void loadNative(Activity activity, String unitId, IGoogleAdmob listener) {
        request(activity, unitId, BaseAd.TYPE_NATIVE, listener);
    }

    /** Preloads the interstitial unit (the only kind the app preloads through this call). */
    public void preload(Activity activity, String unitId, IGoogleAdmob listener) {
        loadInterstitial(activity, unitId, listener);
    }

    /**
     * Shows the cached app-open ad of unitId as the splash ad, reporting its events to listener;
     * without a showable ad the listener gets a "no fill" load failure.
     */
    public void showSplashAd(Activity activity, String unitId, IGoogleAdmob listener) {
        BaseAd ad = unitId == null ? null : ads.get(unitId);
        if (ad instanceof OpenAdItem && !isValid(ad, unitId)) {
            ad.listener = listener;
            showInterstitial(activity, unitId);
        } else if (listener != null) {
            listener.loadAdFail(BaseAd.TYPE_OPEN, unitId, ERROR_NO_FILL);
        }
    }

    /** Shows the cached interstitial (or app-open) ad of unitId, consuming it. */
    public void showInterstitial(Activity activity, String unitId) {
        BaseAd ad = ads.get(unitId);
        if (ad instanceof OpenAdItem && !isValid(ad, unitId)) {
            ads.remove(unitId);
            pending.remove(unitId);
            OpenAdItem item = (OpenAdItem) ad;
            item.ad.setFullScreenContentCallback(new app.ads.sdk.core.format.item.OpenAdCallback(item));
            item.ad.show(activity);
        } else if (ad != null && ad.listener != null) {
            ad.listener.loadAdFail(ad.adType, unitId, ERROR_NO_FILL);
        }
    }

    private void request(final Activity activity, final String unitId, final int adType, final IGoogleAdmob listener) {
        if (unitId == null || activity == null) {
            return;
        }
        synchronized (pending) {
            if (pending.contains(unitId)) {
                return;
            }
            pending.add(unitId);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    pending.remove(unitId);
                }
                if (!testFill || !AdSwitches.instance.enabled) {
                    if (listener != null) {
                        listener.loadAdFail(adType, unitId, ERROR_NO_FILL);
                    }
                    return;
                }
                BaseAd ad = create(activity, unitId, adType, listener);
                ad.loaded = true;
                ad.ready = true;
                ads.put(unitId, ad);
                if (listener != null) {
                    listener.onAdmobPreLoaded(adType, unitId);
                    listener.loadAdSuccess(adType, unitId);
                }
            }
        });
    }

    private BaseAd create(Activity activity, String unitId, int adType, IGoogleAdmob listener) {
        switch (adType) {
            case BaseAd.TYPE_REWARD:
                return new RewardAdItem(unitId, listener, new RewardedAd(unitId, testPayReward));
            case BaseAd.TYPE_BANNER:
                return new BannerAdItem(unitId, listener, new View(activity));
            case BaseAd.TYPE_NATIVE:
                return new NativeAdItem(unitId, listener, new NativeAd("", "", ""));
            default:
                return new OpenAdItem(unitId, adType, listener, new AppOpenAd(unitId));
        }
    }
}

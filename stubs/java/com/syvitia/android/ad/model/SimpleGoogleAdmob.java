// Stand-in for the syvitia ad SDK (Google AdMob wrapper): not the real SDK; only the members this app calls.
package com.syvitia.android.ad.model;

import com.google.android.gms.ads.AdValue;

/** Listener whose every callback does nothing; subclasses override what they need. */
public abstract class SimpleGoogleAdmob implements IGoogleAdmobPaidEvent {
    @Override
    public void initAdFail(int adType, String unitid, int errorCode) {
    }

    @Override
    public void loadAdSuccess(int adType, String unitid) {
    }

    @Override
    public void loadAdFail(int adType, String unitid, int errorCode) {
    }

    @Override
    public void onShowAd(int adType, String unitid) {
    }

    @Override
    public void onClickedAd(int adType, String unitid) {
    }

    @Override
    public void onAdmobPreLoaded(int adType, String unitid) {
    }

    @Override
    public void onNativeAdOpen(String unitid) {
    }

    @Override
    public void onUserEarnedReward(int adType, String unitid, int errorCode) {
    }

    @Override
    public void close(int adType, String unitid) {
    }

    @Override
    public void closeRewarded(boolean rewarded) {
    }

    @Override
    public void closeRewardedInterstitial(boolean rewarded) {
    }

    @Override
    public void onPaidEvent(AdValue value) {
    }
}

// Stand-in for the syvitia ad SDK (Google AdMob wrapper): not the real SDK; only the members this app calls.
package com.syvitia.android.ad.model;

/** Listener of one ad unit's load/show life cycle. */
public interface IGoogleAdmob {
    void initAdFail(int adType, String unitid, int errorCode);

    void loadAdSuccess(int adType, String unitid);

    void loadAdFail(int adType, String unitid, int errorCode);

    void onShowAd(int adType, String unitid);

    void onClickedAd(int adType, String unitid);

    void onAdmobPreLoaded(int adType, String unitid);

    void onNativeAdOpen(String unitid);

    void onUserEarnedReward(int adType, String unitid, int errorCode);

    void close(int adType, String unitid);

    void closeRewarded(boolean rewarded);

    void closeRewardedInterstitial(boolean rewarded);
}

// Stand-in for Google Mobile Ads: not the real SDK; only the members this app calls.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * A loaded rewarded ad. Without an ad network nothing is displayed: show() reports the show and
 * the dismissal at once. The reward is paid only when the ad was created with payReward true,
 * which only a test does.
 */
public class RewardedAd {
    private final String adUnitId;
    private final boolean payReward;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    public RewardedAd(String adUnitId, boolean payReward) {
        this.adUnitId = adUnitId;
        this.payReward = payReward;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (shown || activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(3, "The ad can't be shown"));
            }
            return;
        }
        shown = true;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (payReward && listener != null) {
            // The reward is always amount 1 of type "reward" here, while the SDK reports the
            // amount and type set for the ad unit.
            listener.onUserEarnedReward(new RewardItem() {
                @Override
                public int getAmount() {
                    return 1;
                }

                @Override
                public String getType() {
                    return "reward";
                }
            });
        }
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}

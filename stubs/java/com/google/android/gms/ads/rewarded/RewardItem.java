// Stand-in for Google Mobile Ads: not the real SDK; only the members this app calls.
package com.google.android.gms.ads.rewarded;

/** The reward a rewarded ad pays. */
public interface RewardItem {
    int getAmount();

    String getType();
}

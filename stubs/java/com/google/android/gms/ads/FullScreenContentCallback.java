// Stand-in for Google Mobile Ads: not the real SDK; only the members this app calls.
package com.google.android.gms.ads;

/** Told about the life cycle of a full-screen ad while it is shown. */
public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}

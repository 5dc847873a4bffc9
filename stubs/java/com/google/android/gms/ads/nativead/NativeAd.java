// Stand-in for Google Mobile Ads: not the real SDK; only the members this app calls.
package com.google.android.gms.ads.nativead;

/** The assets of a loaded native ad. */
public class NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;

    public NativeAd(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    /**
     * This does nothing here, while the SDK's destroy frees the ad's resources.
     */
    public void destroy() {
    }
}

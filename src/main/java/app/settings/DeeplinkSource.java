/*
 * Marks where a user came from; each constant carries the string label stored in behaviorFrom.
 */
package app.settings;

public enum DeeplinkSource {
    NORMAL("nomal"),
    FACEBOOK("facebook_deeplink"),
    GOOGLE("google_deeplink"),
    H5("h5_deeplink"),
    LANDING("landing_deeplink");

    public String behaviorFrom;

    DeeplinkSource(String behaviorFrom) {
        this.behaviorFrom = behaviorFrom;
    }
}

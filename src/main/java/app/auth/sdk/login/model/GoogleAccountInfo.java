/*
 * Public fields filled by the sign-in. The two getters prefer the Google value and fall back to
 * the Facebook one.
 */
package app.auth.sdk.login.model;

/**
 * Account data a third-party sign-in hands to the login screen. Facebook fills token/userId;
 * Google fills idToken/id (plus name and photo).
 */
public class GoogleAccountInfo {
    public String token;
    public String userId;
    public String idToken;
    public String id;
    public String displayName;
    public String photoUrl;

    /** The sign-in's account id: id from Google, userId from Facebook. */
    public String getAccountId() {
        // With id "g1" and userId "f1" this returns "g1". With only userId set it returns "f1",
        // and with neither set it returns null.
        return id != null ? id : userId;
    }

    /** The sign-in's token: the Google ID token, else the Facebook access token. */
    public String getAccessToken() {
        return idToken != null ? idToken : token;
    }
}

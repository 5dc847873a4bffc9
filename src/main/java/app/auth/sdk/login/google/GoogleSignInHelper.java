/*
 * A plain holder with public mutable fields. The constructor sets activity, server client id and
 * callback, while listener and client start null and are assigned elsewhere.
 */
package app.auth.sdk.login.google;

import android.app.Activity;

import app.auth.sdk.login.GoogleLoginCallback;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

/**
 * State of one Google sign-in from an activity: the client (built on first use by the caller),
 * the server client id the ID token is requested for, and the callback the activity result goes
 * to (request code 7878).
 */
public class GoogleSignInHelper {
    /**
     * This is a strong reference, so the activity stays reachable for as long as this object does.
     */
    public Activity activity;
    public String webClientId;
    public GoogleLoginCallback callback;
    /** Extra observer of the flow; the login screen clears it when it closes. */
    public GoogleLoginCallback listener;
    /**
     * Null until assigned, because the constructor does not create it.
     */
    public GoogleSignInClient client;

    public GoogleSignInHelper(Activity activity, String webClientId, GoogleLoginCallback callback) {
        this.activity = activity;
        this.webClientId = webClientId;
        this.callback = callback;
    }
}

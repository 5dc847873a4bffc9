/*
 * Holds the three references needed to answer one pending JavaScript login once it finishes.
 */
package app.promo;

import android.app.Activity;

/**
 * A page's pending JS login request, kept in JsBridge.dispatchCallBacks while the user logs in:
 * the bridge (owner) and the page's callbackId to answer, and the activity whose UI thread
 * answers it. AppSession answers and clears it after the login.
 */
public class LoginCallback {

    public JsBridge owner;
    public String callbackId;
    public Activity activity;

    /**
     * Leaves owner, callbackId and activity null, so the caller must fill them before the request
     * is answered.
     */
    public LoginCallback() {
    }

    public LoginCallback(JsBridge owner, String callbackId, Activity activity) {
        this.owner = owner;
        this.callbackId = callbackId;
        this.activity = activity;
    }
}

package com.syvitia.android.auth.fb;

import android.content.Context;
import android.util.Log;

import com.facebook.internal.t;
import com.facebook.login.e0;
import com.facebook.login.m_2;
import com.sdk.auth.callback.GoogleLoginCallback;

import d.q.k_2;
import d.q.l_2;

import g.j.d0;
import g.j.g0;
import g.j.i0;
import g.j.z0;

import java.util.Objects;

/**
 * Connects a Facebook login button to the lifecycle of the given context. release runs on
 * ON_DESTROY and undoes the request-code registration made here.
 */
public class FacebookAuth implements k_2 {

    public GoogleLoginCallback callback;
    public com.facebook.login.p0.a loginButton;
    public d0 callbackManager;

    public z0 tokenTracker;

    /**
     * context must implement l_2, or the cast throws ClassCastException before any field other
     * than callback is set.
     */
    public FacebookAuth(Context context, int v, int p, GoogleLoginCallback loginCallback) {
        this.callback = loginCallback;
        ((l_2) context).getLifecycle().a(this);

        // Create a callback manager to handle the login responses.
        callbackManager = new t();

        this.tokenTracker = new z0() {
        };

        // Set the initial permissions to request from the user while logging in
        loginButton = new com.facebook.login.p0.a(context);
        loginButton.setReadPermissions("email", "public_profile");

        // Register the login result callback for the login request code
        g0<com.facebook.login.g0> resultCallback = new g0<com.facebook.login.g0>() {
        };
        e0 loginManager = loginButton.getLoginManager();
        if (!(callbackManager instanceof t)) {
            throw new i0("Unexpected CallbackManager, please use the provided Factory.");
        }
        t managerImpl = (t) callbackManager;
        int requestCode = t.c_2.Login.a();
        m_2 loginResultCallback = new m_2(loginManager, resultCallback);
        // This is keyed by the Login request code. release removes the same key, so both places
        // must use t.c_2.Login.a().
        managerImpl.a.put(requestCode, loginResultCallback);

        // Only the first callback manager set on the button is used
        d0 buttonCallbackManager = loginButton.z_2;
        // If the button already has a different manager, that one is kept and only a warning is
        // logged.
        if (buttonCallbackManager == null) {
            loginButton.z_2 = callbackManager;
        } else if (buttonCallbackManager != callbackManager) {
            Log.w(com.facebook.login.p0.a.B,
                    "You're registering a callback on the one Facebook login button with two different callback managers. It's almost wrong and may cause unexpected results. Only the first callback manager will be used for handling activity result with androidx.");
        }
    }

    @d.q.t(d.q.i_2.a.ON_DESTROY)
    public void release() {
        // Each block nulls its field, so a second call does nothing.
        if (tokenTracker != null) {
            // Stop tracking if it is still active
            if (tokenTracker.c) {
                tokenTracker.b.d(tokenTracker.a_4);
                // Cleared after b.d so the stop call is not repeated.
                tokenTracker.c = false;
            }
            tokenTracker = null;
        }
        if (loginButton != null) {
            if (callbackManager != null) {
                // Throws NullPointerException if the button has no login manager.
                Objects.requireNonNull(loginButton.getLoginManager());
                if (!(callbackManager instanceof t)) {
                    throw new i0("Unexpected CallbackManager, please use the provided Factory.");
                }
                t managerImpl = (t) callbackManager;
                int requestCode = t.c_2.Login.a();
                managerImpl.a.remove(Integer.valueOf(requestCode));
                callbackManager = null;
            }
            loginButton.invalidate();
            loginButton = null;
        }
    }
}

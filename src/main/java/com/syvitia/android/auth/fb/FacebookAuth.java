/*
 * Wraps the Facebook SDK login button so that its login outcome is forwarded to a LoginCallback,
 * ending with onFinish whenever a callback is set. The constructor registers this object as a
 * lifecycle observer, creates the CallbackManager and token tracker, and binds the button's result
 * callback to that manager. release() runs on the owner's ON_DESTROY, undoes those steps and nulls
 * each field, so a repeated call skips the parts already cleared.
 */
package com.syvitia.android.auth.fb;

import android.content.Context;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import app.login.sdk.callback.LoginCallback;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.Objects;

public class FacebookAuth implements LifecycleObserver {

    /**
     * May be null or replaced later; every result method checks it on each call, so a null
     * callback silently drops the outcome.
     */
    public LoginCallback callback;
    public LoginButton loginButton;
    /**
     * Login results reach resultCallback only after the host passes its activity results to this
     * manager's onActivityResult.
     */
    public CallbackManager callbackManager;

    public AccessTokenTracker tokenTracker;

    /**
     * context must implement LifecycleOwner, or the cast throws ClassCastException before any field other
     * than callback is set.
     */
    public FacebookAuth(Context context, int v, int p, LoginCallback loginCallback) {
        this.callback = loginCallback;
        ((LifecycleOwner) context).getLifecycle().addObserver(this);

        // Create a callback manager to handle the login responses.
        callbackManager = CallbackManager.Factory.create();

        // Ignores token changes; release() stops it if it is still tracking.
        this.tokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
            }
        };

        // Set the initial permissions to request from the user while logging in
        loginButton = new LoginButton(context);
        loginButton.setReadPermissions("email", "public_profile");

        // Register the login result callback for the login request code
        FacebookCallback<LoginResult> resultCallback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (callback == null) {
                    return;
                }
                // A success without an access token, including a null result, is reported as a
                // cancel rather than a success.
                AccessToken accessToken = loginResult == null ? null : loginResult.getAccessToken();
                if (accessToken == null) {
                    callback.onCancel();
                } else {
                    // The SDK token is mapped to the callback's own LoginResult, carrying the user
                    // id and the token string.
                    callback.onSuccess(new app.login.sdk.callback.entity.LoginResult(accessToken.getUserId(), accessToken.getToken()));
                }
                callback.onFinish();
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                    callback.onFinish();
                }
            }

            @Override
            public void onError(FacebookException error) {
                if (callback != null) {
                    callback.onFailure(error);
                    callback.onFinish();
                }
            }
        };
        // The button registers the callback for the login request code on this manager.
        loginButton.registerCallback(callbackManager, resultCallback);
    }

    /**
     * Invoked through the observer added in the constructor when the owner reaches ON_DESTROY.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        if (tokenTracker != null) {
            // Stop tracking if it is still active
            if (tokenTracker.isTracking()) {
                tokenTracker.stopTracking();
            }
            tokenTracker = null;
        }
        // callbackManager is only released while the button exists, since unregistering needs
        // both.
        if (loginButton != null) {
            if (callbackManager != null) {
                // Throws NullPointerException if the button has no LoginManager, and then the rest
                // of this cleanup does not run.
                Objects.requireNonNull(loginButton.getLoginManager());
                loginButton.unregisterCallback(callbackManager);
                callbackManager = null;
            }
            loginButton.invalidate();
            loginButton = null;
        }
    }
}

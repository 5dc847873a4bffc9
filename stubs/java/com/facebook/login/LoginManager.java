// Stand-in for Facebook Android SDK (facebook-core / facebook-login): not the real SDK; only the members this app calls.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.HashSet;

/**
 * Starts Facebook login. No Facebook app or web login is reachable here: a login started from an
 * activity answers onCancel right away, unless a test has set a current AccessToken, which is
 * then given to onSuccess.
 */
public class LoginManager {

    public static final int LOGIN_REQUEST_CODE = 64206;

    private static LoginManager instance;

    private CallbackManager.Impl callbackManager;
    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager manager, final FacebookCallback<LoginResult> callback) {
        this.callback = callback;
        if (manager instanceof CallbackManager.Impl) {
            callbackManager = (CallbackManager.Impl) manager;
            callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.Callback() {
                @Override
                public boolean onActivityResult(int resultCode, Intent data) {
                    deliver(resultCode == Activity.RESULT_OK);
                    return true;
                }
            });
        }
    }

    public void unregisterCallback(CallbackManager manager) {
        if (manager instanceof CallbackManager.Impl) {
            ((CallbackManager.Impl) manager).unregisterCallback(LOGIN_REQUEST_CODE);
        }
        if (manager == callbackManager) {
            callbackManager = null;
            callback = null;
        }
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The activity and permissions are ignored and the answer comes at once, while the SDK
        // opens its login screen and answers through onActivityResult.
        deliver(true);
    }

    public void logOut() {
        // Only the access token is cleared here, while the SDK's logOut also clears the current
        // Profile.
        AccessToken.setCurrentAccessToken(null);
    }

    private void deliver(boolean ok) {
        FacebookCallback<LoginResult> cb = callback;
        if (cb == null) {
            return;
        }
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (ok && token != null) {
            cb.onSuccess(new LoginResult(token, new HashSet<String>()));
        } else {
            cb.onCancel();
        }
    }
}

// Stand-in for Facebook Android SDK (facebook-core / facebook-login): not the real SDK; only the members this app calls.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A button that starts Facebook login with its read permissions when clicked. */
public class LoginButton extends Button {

    private final List<String> permissions = new ArrayList<>();

    public LoginButton(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click starts a login here, while the SDK's button offers to log out
                // instead when a user is already logged in.
                getLoginManager().logInWithReadPermissions(findActivity(getContext()), permissions);
            }
        });
    }

    public void setReadPermissions(String... permissions) {
        this.permissions.clear();
        this.permissions.addAll(Arrays.asList(permissions));
    }

    public void setPermissions(String... permissions) {
        setReadPermissions(permissions);
    }

    public LoginManager getLoginManager() {
        return LoginManager.getInstance();
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        getLoginManager().registerCallback(callbackManager, callback);
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        getLoginManager().unregisterCallback(callbackManager);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A context that wraps no Activity gives null here, while the SDK's button throws a
        // FacebookException in that case.
        return null;
    }
}

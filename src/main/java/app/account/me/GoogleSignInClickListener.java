/*
 * Starts Google sign-in from the login screen. It records the login type and lazily builds a
 * GoogleSignInHelper on the activity. It makes sure the helper has a sign-in client that requests
 * an ID token and email, launches the sign-in intent for a result, and then tells the callback
 * that sign-in has started.
 */
package app.account.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.auth.sdk.login.GoogleLoginCallback;
import app.auth.sdk.login.google.GoogleSignInHelper;
import com.cylerix.android.novel.R;
import com.cylerix.android.novel.account.view.LoginActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import kotlin.jvm.internal.Intrinsics;

public final class GoogleSignInClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public GoogleSignInClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity loginActivity = this.activity;
        LoginActivity.Companion companion = LoginActivity.Companion;
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        loginActivity.loginType = 3;
        // The helper is kept on the activity, so the web client id and callback are set only on
        // the first tap.
        if (loginActivity.googleAuth == null) {
            loginActivity.googleAuth = new GoogleSignInHelper(loginActivity, loginActivity.getString(R.string.default_web_client_id), new GoogleSignInCallback(loginActivity));
        }
        GoogleSignInHelper googleSignInHelper = loginActivity.googleAuth;
        if (googleSignInHelper != null) {
            GoogleSignInClient googleSignInClient = googleSignInHelper.client;
            // The first tap creates the client; on later taps, revokeAccess is called on the
            // existing client before the intent is requested.
            if (googleSignInClient == null) {
                GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(googleSignInHelper.webClientId).requestEmail().build();
                googleSignInHelper.client = GoogleSignIn.getClient(googleSignInHelper.activity, googleSignInOptions);
            } else {
                googleSignInClient.revokeAccess();
            }
            Intent signInIntent = googleSignInHelper.client.getSignInIntent();
            Activity activity = googleSignInHelper.activity;
            if (activity != null) {
                // The outcome comes back to the activity's onActivityResult with request code
                // 7878.
                activity.startActivityForResult(signInIntent, 7878);
            }
            GoogleLoginCallback googleLoginCallback = googleSignInHelper.callback;
            if (googleLoginCallback != null) {
                googleLoginCallback.onSignInStart();
            }
        }
    }
}

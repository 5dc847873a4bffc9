/*
 * Starts Facebook login from the login screen. It records the login type and creates the
 * activity's FacebookAuth once, then reuses it. It then either reports an existing access token
 * straight to the callback or triggers the SDK login button.
 */
package app.account.me;

import android.view.View;
import android.widget.Button;

import app.auth.sdk.login.GoogleLoginCallback;
import app.auth.sdk.login.model.GoogleAccountInfo;
import com.cylerix.android.novel.account.view.LoginActivity;
import com.syvitia.android.auth.fb.FacebookAuth;
import kotlin.jvm.internal.Intrinsics;

public final class FacebookLoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public FacebookLoginClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity loginActivity = this.activity;
        LoginActivity.Companion companion = LoginActivity.Companion;
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        loginActivity.loginType = 2;
        // The FacebookAuth is built lazily on the first tap and kept on the activity, so later
        // taps share its callback and login button.
        if (loginActivity.facebookAuth == null) {
            loginActivity.facebookAuth = new FacebookAuth(loginActivity, 360, 360, new ThirdPartyLoginCallback(loginActivity));
        }
        FacebookAuth facebookAuth = loginActivity.facebookAuth;
        if (facebookAuth != null) {
            com.facebook.AccessToken accessToken = com.facebook.AccessToken.getCurrentAccessToken();
            // A current token short-circuits the flow. Its token and user id go to the callback
            // as token and userId, and the login button is never clicked.
            if (accessToken != null) {
                GoogleAccountInfo accountInfo = new GoogleAccountInfo();
                accountInfo.token = accessToken.getToken();
                accountInfo.userId = accessToken.getUserId();
                GoogleLoginCallback googleLoginCallback = facebookAuth.callback;
                // With no callback on the FacebookAuth, the token is dropped and the method still
                // returns.
                if (googleLoginCallback != null) {
                    googleLoginCallback.onLoginSuccess(accountInfo);
                    return;
                }
                return;
            }
            Button button = facebookAuth.loginButton;
            // Without a current token, clicking the SDK login button starts the interactive login;
            // if the button is null, no login starts.
            if (button != null) {
                button.performClick();
            }
        }
    }
}

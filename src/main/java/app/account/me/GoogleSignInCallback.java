/*
 * Bridges a finished Google sign-in into the app login on the held activity. On success it passes
 * the chosen account id and token to LoginActivity.startLogin. On failure it only logs, so the
 * screen stays as it was.
 */
package app.account.me;

import app.auth.sdk.login.GoogleLoginCallback;
import app.auth.sdk.login.model.GoogleAccountInfo;
import app.util3.log.AppLog;
import com.cylerix.android.novel.account.view.LoginActivity;

/**
 * Google sign-in result for the login screen: a signed-in account logs into the app with login
 * type 3 (account id and ID token).
 */
public final class GoogleSignInCallback implements GoogleLoginCallback {
    public final LoginActivity activity;

    public GoogleSignInCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onLoginSuccess(GoogleAccountInfo accountInfo) {
        LoginActivity.startLogin(activity, 3, accountInfo.getAccountId(), accountInfo.getAccessToken());
    }

    @Override
    public void onError(Exception e) {
        // e may be null, in which case the message logs as null.
        AppLog.log("Novel", "Fail to login google, msg = " + (e == null ? null : e.getMessage()));
    }
}

// Stand-in for Google Play services Sign-In (play-services-auth): not the real SDK; only the members this app calls.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * No Google account service is reachable here: a sign-in result carries no account, so
 * getSignedInAccountFromIntent fails with SIGN_IN_CANCELLED (12501) unless a test has put an
 * account with {@link #setTestAccount}.
 */
public final class GoogleSignIn {

    public static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount testAccount;

    private GoogleSignIn() {
    }

    /** Tests may set the account the next sign-in answers with (null: cancelled). */
    public static void setTestAccount(GoogleSignInAccount account) {
        testAccount = account;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // The context is ignored and the test account is returned, while the SDK returns the
        // account saved by the last sign-in.
        return testAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // The intent is ignored here, while the SDK reads the sign-in result from it.
        if (testAccount != null) {
            return Tasks.forResult(testAccount);
        }
        return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "sign-in cancelled")));
    }

}

// Stand-in for Google Play services Sign-In (play-services-auth): not the real SDK; only the members this app calls.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Its sign-in intent opens no account picker: started for a result, it comes back cancelled. */
public class GoogleSignInClient {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        if (context != null) {
            intent.setPackage(context.getPackageName());
        }
        return intent;
    }

    /**
     * Both revokeAccess and signOut succeed at once and do nothing; Play services revokes access
     * or signs out.
     */
    public Task<Void> revokeAccess() {
        return Tasks.forResult(null);
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}

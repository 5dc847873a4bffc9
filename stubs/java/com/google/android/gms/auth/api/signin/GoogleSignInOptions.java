// Stand-in for Google Play services Sign-In (play-services-auth): not the real SDK; only the members this app calls.
package com.google.android.gms.auth.api.signin;

/** The sign-in request: what the app asks Google for (ID token for a server client id, email). */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);

    public final String serverClientId;
    public final boolean email;

    GoogleSignInOptions(String serverClientId, boolean email) {
        this.serverClientId = serverClientId;
        this.email = email;
    }

    public static final class Builder {
        private String serverClientId;
        private boolean email;

        public Builder(GoogleSignInOptions base) {
            if (base != null) {
                serverClientId = base.serverClientId;
                email = base.email;
            }
        }

        /**
         * Keeps any id, null or empty included; Play services rejects an empty server client id.
         */
        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            this.email = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, email);
        }
    }
}

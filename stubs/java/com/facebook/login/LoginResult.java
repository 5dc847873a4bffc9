// Stand-in for Facebook Android SDK (facebook-core / facebook-login): not the real SDK; only the members this app calls.
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Collections;
import java.util.Set;

public class LoginResult {
    private final AccessToken accessToken;
    private final Set<String> recentlyGrantedPermissions;

    public LoginResult(AccessToken accessToken, Set<String> recentlyGrantedPermissions) {
        this.accessToken = accessToken;
        this.recentlyGrantedPermissions = recentlyGrantedPermissions == null
                ? Collections.<String>emptySet() : recentlyGrantedPermissions;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public Set<String> getRecentlyGrantedPermissions() {
        return recentlyGrantedPermissions;
    }
}

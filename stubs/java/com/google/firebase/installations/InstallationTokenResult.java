// Stand-in for Firebase Installations: not the real SDK; only the members this app calls.
package com.google.firebase.installations;

public abstract class InstallationTokenResult {

    public abstract String getToken();
}

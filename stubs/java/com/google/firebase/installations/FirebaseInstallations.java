// Stand-in for Firebase Installations: not the real SDK; only the members this app calls.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

/** No Firebase backend here: getToken fails the way the SDK does when the service is unreachable. */
public class FirebaseInstallations {

    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    public static FirebaseInstallations getInstance(FirebaseApp app) {
        // app is ignored; Firebase keeps one instance per app.
        return INSTANCE;
    }

    public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        return Tasks.forException(new IllegalStateException("Firebase Installations Service is unavailable."));
    }
}

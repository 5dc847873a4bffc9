/*
 * Process-wide holder for one FirebaseAnalytics reference, created on first use with
 * double-checked locking on a volatile field.
 */
package app.novel.main.util.firebase;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Holds the app's FirebaseAnalytics, set by AgentHelper.init2. */
public class FirebaseHolder {

    private static volatile FirebaseHolder instance;

    /**
     * Null until something outside assigns it, so readers must check it before use.
     */
    public FirebaseAnalytics firebaseAnalytics;

    public static FirebaseHolder getInstance() {
        // The unlocked check avoids locking once the instance exists; the second check stops two
        // threads from each creating one.
        if (instance == null) {
            synchronized (FirebaseHolder.class) {
                if (instance == null) {
                    instance = new FirebaseHolder();
                }
            }
        }
        return instance;
    }
}

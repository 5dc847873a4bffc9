// Stand-in for Firebase (firebase-common): not the real SDK; only the members this app calls.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null || instance.applicationContext == null) {
            instance = new FirebaseApp(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The SDK's content provider initializes the default app before Application.onCreate; this
     * stand-in has none, so an app made here before initializeApp has no context.
     */
    public static synchronized FirebaseApp getInstance() {
        // Firebase throws IllegalStateException here when the default app is not initialized; this
        // stub builds one.
        if (instance == null) {
            instance = new FirebaseApp(null);
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}

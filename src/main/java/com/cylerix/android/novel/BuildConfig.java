package com.cylerix.android.novel;

/**
 * The build constants that the Android Gradle build generates for the app module; this build has
 * no such step, so they are written here for the release build.
 */
public final class BuildConfig {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.cylerix.android.novel";
    public static final String BUILD_TYPE = "release";

    private BuildConfig() {
    }
}

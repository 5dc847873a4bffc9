/*
 * Static flags with no instances. debug, release and isRelease all follow BuildConfig.DEBUG,
 * useInterApi is a constant false, and requestStoragePermission starts false. Only debug, release
 * and requestStoragePermission are non-final and can be reassigned at run time.
 */
package app.config;

import com.cylerix.android.novel.BuildConfig;

/**
 * Build and environment flags. IApplication sets debug and release once at class load; the API
 * hosts in app.settings.ApiConfig are chosen from isRelease and useInterApi.
 */
public final class BuildFlags {

    public static boolean debug = BuildConfig.DEBUG;
    public static boolean release = !BuildConfig.DEBUG;

    /** Release builds talk to the production hosts. */
    public static final boolean isRelease = !BuildConfig.DEBUG;
    /** Whether a test build uses the internal API host instead of the public one. */
    public static final boolean useInterApi = false;
    /** Whether the main screen asks for storage permission at start (old-storage builds only). */
    public static boolean requestStoragePermission = false;

    private BuildFlags() {
    }
}

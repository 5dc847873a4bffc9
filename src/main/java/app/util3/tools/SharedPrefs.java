/*
 * Wraps one private SharedPreferences file in a lazily created singleton; the three preference
 * fields and the get, getPrefs and getInstance names all reach the same objects. Writes use apply,
 * so the in-memory value changes at once and the disk write follows later.
 */
package app.util3.tools;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's one SharedPreferences file. */
public final class SharedPrefs {

    private static final String NAME = "novel_prefs";
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile SharedPrefs instance;

    public final SharedPreferences preferences;
    /** Same object as preferences (callers use either name). */
    public final SharedPreferences prefs;
    /** Same object as preferences. */
    public final SharedPreferences sharedPreferences;

    private SharedPrefs(Context context) {
        // The application context keeps the singleton from holding an activity; only the first
        // caller's context is ever used.
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        prefs = preferences;
        sharedPreferences = preferences;
    }

    public static SharedPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPrefs.class) {
                if (instance == null) {
                    instance = new SharedPrefs(context);
                }
            }
        }
        return instance;
    }

    public static SharedPrefs get(Context context) {
        return getInstance(context);
    }

    /** Same as getInstance. */
    public static SharedPrefs getPrefs(Context context) {
        return getInstance(context);
    }

    /** Writes one string into the given preferences (applied asynchronously). */
    public static void putString(SharedPreferences preferences, String key, String value) {
        // A null preferences object is ignored.
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    public String getString(String key) {
        // A missing key returns the non-null default rather than null; a key stored with another
        // type throws ClassCastException, as any SharedPreferences getter does.
        return preferences.getString(key, "");
    }

    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public long getLong(String key, long def) {
        return preferences.getLong(key, def);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}

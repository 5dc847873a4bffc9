/*
 * Every accessor goes through getMmkv, which is synchronized so that only one thread opens or
 * initializes the store, and which caches the result in mmkv. A null store is not cached, so each
 * later call retries until a context is available.
 */
package app.settings;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import app.core.CoreModule;

/**
 * Key-value settings kept in the default MMKV store. The store is opened on first use; when MMKV
 * has not been initialized yet it is initialized with CoreModule.appContext. Without a store (no
 * context yet) reads give their defaults and writes are dropped.
 */
public final class AppPrefs {

    /**
     * Assigned only by getMmkv in this class; it stays null until the first successful open.
     */
    public static MMKV mmkv;

    private AppPrefs() {
    }

    public static synchronized MMKV getMmkv() {
        if (mmkv == null) {
            try {
                // defaultMMKV throws when MMKV.initialize has not run yet; the catch initializes
                // MMKV with the app context and retries once.
                mmkv = MMKV.defaultMMKV();
            } catch (RuntimeException e) {
                Context context = CoreModule.appContext;
                if (context != null) {
                    MMKV.initialize(context);
                    mmkv = MMKV.defaultMMKV();
                }
            }
        }
        return mmkv;
    }

    /** Returns "" when the key is absent. */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        MMKV store = getMmkv();
        return store == null ? defaultValue : store.decodeString(key, defaultValue);
    }

    public static String getPrefString(String key) {
        return getString(key);
    }

    public static void putString(String key, String value) {
        MMKV store = getMmkv();
        if (store != null) {
            store.encode(key, value);
        }
    }

    public static void saveString(String key, String value) {
        putString(key, value);
    }

    /**
     * Without a store this returns defaultValue, the same as for an absent key, so a caller
     * passing 0 cannot tell a missing key from a stored 0.
     */
    public static long getLong(String key, long defaultValue) {
        MMKV store = getMmkv();
        return store == null ? defaultValue : store.decodeLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        MMKV store = getMmkv();
        if (store != null) {
            store.encode(key, value);
        }
    }
}

/*
 * Static helpers that read and write one private SharedPreferences file named by shareName. Every
 * call first goes through getSharedPreferences, which yields null for a null context or a failing
 * lookup; readers then return the caller's default and writers do nothing. The put methods and
 * removeKey skip null or empty keys and write synchronously with commit, while putString accepts
 * any key and returns whether its commit succeeded.
 */
package com.syvitia.libs.base.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 提供对键值对的快速访问, 可存储boolean,int,String,long值
 *
 */
public class SharedPref {
    /**
     * All helpers share this file name, so keys from every caller live in one namespace.
     */
    public static final String shareName = "IGG_Agent";

    /**
     * Does nothing; no helper here depends on it having been called.
     */
    public static void init(Context context) {
    }

    /**
     * Applies a freshly opened editor that carries no edits of its own.
     */
    public static void apply(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                editor.apply();
            }
        }
    }

    public static boolean contains(Context context, String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // Stays false when preferences are unavailable, the same answer as for an absent key.
        boolean contains = false;
        if (sharedPreferences != null) {
            contains = sharedPreferences.contains(key);
        }
        return contains;

    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean(key, defValue);
        } else {
            return defValue;
        }
    }

    /**
     * Boxes the stored int, or i when the key is missing or preferences are unavailable.
     */
    public static Integer getInt(Context context, String key, int i) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        if (sharedPreferences != null) {
            return sharedPreferences.getInt(key, i);
        } else {
            return i;
        }
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        if (sharedPreferences != null) {
            return sharedPreferences.getLong(key, defValue);
        } else {
            return defValue;
        }
    }

    /**
     * MODE_PRIVATE keeps the file to this app. Exceptions from the lookup are printed and turned
     * into null, which every caller here treats as unavailable.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        SharedPreferences sharedPreferences = null;
        try {
            if (context != null) {
                sharedPreferences = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return sharedPreferences;
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        if (sharedPreferences != null) {
            return sharedPreferences.getString(key, defValue);
        } else {
            return defValue;
        }
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sharedPreferences = getSharedPreferences(context);
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (editor != null) {
                    editor.putBoolean(key, value);
                    // commit blocks until the write is stored, unlike apply.
                    editor.commit();
                }
            }
        }
    }

    public static void putInt(Context context, String key, int value) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sharedPreferences = getSharedPreferences(context);
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (editor != null) {
                    editor.putInt(key, value);
                    editor.commit();
                }
            }
        }
    }

    public static void putLong(Context context, String key, long value) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sharedPreferences = getSharedPreferences(context);
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (editor != null) {
                    editor.putLong(key, value);
                    editor.commit();
                }
            }
        }
    }

    /**
     * Unlike the other setters, an empty or null key is not filtered out; the result is false when
     * preferences are unavailable, otherwise commit's outcome.
     */
    public static boolean putString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                editor.putString(key, value);
                return editor.commit();
            }
        }
        return false;
    }

    public static void removeKey(Context context, String key) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sharedPreferences = getSharedPreferences(context);
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (editor != null) {
                    // remove and commit are chained, so the deletion is written before returning.
                    editor.remove(key).commit();
                }
            }
        }
    }

    /**
     * Returns an empty string both for a missing key and when preferences are unavailable.
     */
    public static String getString(Context context, String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        if (sharedPreferences != null) {
            return sharedPreferences.getString(key, "");
        }
        return "";
    }

}

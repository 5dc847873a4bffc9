package com.syvitia.libs.statistics;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Runtime permission check used before reading device details. */
public final class PermissionsHelper {

    private PermissionsHelper() {
    }

    /** True when the permission is granted; false for a null context or any failure. */
    public static boolean checkPermissions(Context context, String permission) {
        if (context == null || permission == null) {
            return false;
        }
        try {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable t) {
            return false;
        }
    }
}

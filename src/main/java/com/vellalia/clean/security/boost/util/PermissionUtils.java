package com.vellalia.clean.security.boost.util;

import android.content.pm.PackageManager;

public class PermissionUtils {

    /**
     * True when the installed package holds the permission.
     */
    public static boolean hasPermission(PackageManager packageManager, String packageName, String permission) {
        return packageManager.checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
    }
}

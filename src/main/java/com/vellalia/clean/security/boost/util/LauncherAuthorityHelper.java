package com.vellalia.clean.security.boost.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

/**
 * Finds the settings provider of the home-screen app, where its shortcuts are listed.
 */
public class LauncherAuthorityHelper {

    /**
     * The package of the default home app; null when there is none or the system chooser would
     * ask.
     */
    public static String getLauncherPackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)) {
            return null;
        }
        return info.activityInfo.packageName;
    }

    /**
     * The authority of a provider of the default home app that is guarded by a READ_SETTINGS
     * permission; null when none is found.
     */
    public static String getCurrentLauncherAuthority(Context context) {
        String launcher = getLauncherPackageName(context);
        if (TextUtils.isEmpty(launcher)) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(launcher, PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    if (provider.readPermission != null && provider.readPermission.endsWith(".permission.READ_SETTINGS")) {
                        return provider.authority;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The authority of an installed provider whose read or write permission is the given one;
     * null when none is.
     */
    public static String getAuthorityFromPermission(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return null;
        }
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (packages == null) {
            return null;
        }
        for (PackageInfo pack : packages) {
            if (pack.providers == null) {
                continue;
            }
            for (ProviderInfo provider : pack.providers) {
                if (permission.equals(provider.readPermission) || permission.equals(provider.writePermission)) {
                    return provider.authority;
                }
            }
        }
        return null;
    }
}

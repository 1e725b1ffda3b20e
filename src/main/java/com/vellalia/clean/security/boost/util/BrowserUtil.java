package com.vellalia.clean.security.boost.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Default-browser check and the way to the setting that changes it.
 */
public class BrowserUtil {

    // The safe browser's page (BrowseSearchActivity) takes this one link as the probe: it logs
    // that it was chosen and closes.
    private static final String PROBE_URL = "http://www.baidu.com/";

    /**
     * True when a web link opens in this app without a chooser.
     */
    public static boolean isDefaultBrowser(Context context) {
        String packageName = getDefaultBrowserPackage(context);
        return context.getPackageName().equals(packageName);
    }

    /**
     * API 24 and later: the system's default-apps page. Earlier: the details page of the current
     * default browser, where its defaults are cleared, or, with no default, a web link that makes
     * the system ask which browser to use.
     */
    public static void openDefaultBrowserSettings(Context context) {
        Intent intent;
        String current = getDefaultBrowserPackage(context);
        if (Build.VERSION.SDK_INT >= 24) {
            intent = new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
        } else if (current != null && !"android".equals(current)) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + current));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PROBE_URL));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(details);
        }
    }

    /**
     * The package that handles web links by default; "android" (the chooser) when there is no
     * default, null when nothing handles them.
     */
    private static String getDefaultBrowserPackage(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PROBE_URL));
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) {
            return null;
        }
        return info.activityInfo.packageName;
    }
}

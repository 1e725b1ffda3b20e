// Working replacement for the maker's boost SDK (not published), written from the app's calls:
// loads the apps a boost may act on, the installed non-system apps that have a launcher entry
// (the app itself left out).
package com.fast.android.boostlibrary.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

public class PackageListLoader {

    public interface Callback {
        void onLoaded(List<String> packages);
    }

    /** Runs on the calling thread and hands the package names to the callback. */
    public static void load(Context context, Callback callback) {
        PackageManager packageManager = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<String> packages = new ArrayList<>();
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(launcher, 0)) {
            ApplicationInfo appInfo = resolveInfo.activityInfo.applicationInfo;
            String packageName = appInfo.packageName;
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || packageName.equals(context.getPackageName())
                    || packages.contains(packageName)) {
                continue;
            }
            packages.add(packageName);
        }
        callback.onLoaded(packages);
    }
}

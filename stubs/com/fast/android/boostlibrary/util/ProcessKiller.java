// Working replacement for the maker's boost SDK (not published), written from the app's calls:
// ends an app's background processes, never this app's own.
package com.fast.android.boostlibrary.util;

import android.app.ActivityManager;
import android.text.TextUtils;

public class ProcessKiller {

    public static void kill(String packageName, ActivityManager activityManager) {
        if (TextUtils.isEmpty(packageName) || packageName.equals(ProcessUtils.getOwnPackage())) {
            return;
        }
        activityManager.killBackgroundProcesses(packageName);
    }
}

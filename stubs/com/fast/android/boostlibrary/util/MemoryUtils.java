// Working replacement for the maker's boost SDK (not published), written from the app's calls:
// device memory from ActivityManager.MemoryInfo, and which process scanner the device allows.
package com.fast.android.boostlibrary.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public class MemoryUtils {

    /**
     * From Android 8.0 an app sees neither the other apps' processes nor their services, so the
     * scan falls back to the installed apps (ProcessScannerV2).
     */
    public static boolean isScannerV2Supported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static void fillMemoryInfo(Context context, ActivityManager.MemoryInfo memoryInfo) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
    }

    /** Used memory as a whole percent of the total. */
    public static int getUsedMemoryPercent(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        fillMemoryInfo(context, memoryInfo);
        if (memoryInfo.totalMem <= 0) {
            return 0;
        }
        return (int) ((memoryInfo.totalMem - memoryInfo.availMem) * 100 / memoryInfo.totalMem);
    }
}

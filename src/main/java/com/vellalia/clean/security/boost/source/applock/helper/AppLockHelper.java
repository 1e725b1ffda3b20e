package com.vellalia.clean.security.boost.source.applock.helper;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Finds the app in the foreground, and checks and requests the usage access that this needs from
 * Lollipop on.
 */
public class AppLockHelper {
    public static final int REQUEST_USAGE_ACCESS = 37;

    /**
     * How far back the usage events are read to find the last app brought to the foreground.
     */
    private static final long USAGE_WINDOW_MS = 60 * 60 * 1000L;

    /**
     * From Lollipop on this is the last activity moved to the foreground according to the usage
     * events, which needs usage access; before that it is the top of the running tasks. Null when
     * it cannot be told.
     */
    public static ComponentName getTopActivity(Context context, ActivityManager activityManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!hasUsageAccess(context)) {
                return null;
            }
            UsageStatsManager usageStats = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            if (usageStats == null) {
                return null;
            }
            long now = System.currentTimeMillis();
            UsageEvents events = usageStats.queryEvents(now - USAGE_WINDOW_MS, now);
            if (events == null) {
                return null;
            }
            UsageEvents.Event event = new UsageEvents.Event();
            ComponentName top = null;
            while (events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    String className = event.getClassName();
                    top = new ComponentName(event.getPackageName(), className == null ? "" : className);
                }
            }
            return top;
        }
        if (activityManager == null) {
            return null;
        }
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return null;
        }
        return tasks.get(0).topActivity;
    }

    /**
     * Always true before Lollipop, where the running tasks need no access.
     */
    public static boolean hasUsageAccess(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Opens the usage access settings; the fragment gets the result under REQUEST_USAGE_ACCESS.
     * Throws ActivityNotFoundException where the settings screen does not exist, which the
     * callers catch.
     */
    public static void requestUsageAccess(Fragment fragment) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        fragment.startActivityForResult(intent, REQUEST_USAGE_ACCESS);
    }
}

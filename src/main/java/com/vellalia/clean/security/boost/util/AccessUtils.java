package com.vellalia.clean.security.boost.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import com.vellalia.clean.security.boost.SpeedApplication;

/**
 * Checks of the special accesses the app works with: usage access, notification access, drawing
 * over other apps, battery optimisation and accessibility.
 */
public class AccessUtils {

    /**
     * Usage access through AppOpsManager (API 21 and later); earlier releases have no such access
     * and need none.
     */
    public static boolean isUsageAccessGranted(Context context) {
        if (Build.VERSION.SDK_INT < 21) {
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
     * True when one of this app's notification listeners is enabled in the system settings.
     */
    public static boolean isNotificationAccessGranted() {
        Context context = SpeedApplication.getInstance();
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return containsPackage(listeners, context.getPackageName());
    }

    /**
     * Opens the system page where notification access is granted.
     */
    public static void requestNotificationAccess() {
        Context context = SpeedApplication.getInstance();
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * Before API 23 there is no battery optimisation, so nothing holds the app back.
     */
    public static boolean isBatteryOptimizationIgnored(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * True when one of this app's accessibility services is enabled.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return containsPackage(services, context.getPackageName());
    }

    /**
     * The settings hold ':'-separated "package/class" component names.
     */
    private static boolean containsPackage(String components, String packageName) {
        if (TextUtils.isEmpty(components)) {
            return false;
        }
        for (String component : components.split(":")) {
            if (component.startsWith(packageName + "/")) {
                return true;
            }
        }
        return false;
    }
}

package com.vellalia.clean.security.boost.safelock;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vellalia.clean.security.boost.safelock.view.NumberLockView;
import com.vellalia.clean.security.boost.safelock.view.PatternLockView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 * What the app-lock tests give the device and how a finger works the lock views: installed apps,
 * usage access, the app in front, and touches on the pattern grid and the number pad.
 */
public final class LockDevice {

    private LockDevice() {
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs an app with a launcher activity. */
    public static void installApp(String packageName, String label) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = packageName;
        info.nonLocalizedLabel = label;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = info;
        shadowOf(app().getPackageManager()).installPackage(packageInfo);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void grantUsageAccess() {
        usageAccess(AppOpsManager.MODE_ALLOWED);
    }

    /** As on a device where the user has not (or no longer) granted usage access. */
    public static void denyUsageAccess() {
        usageAccess(AppOpsManager.MODE_DEFAULT);
    }

    private static void usageAccess(int mode) {
        AppOpsManager appOps = (AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                app().getPackageName(), mode);
    }

    /** The system records that the package's activity came to the foreground now. */
    public static void bringToFront(String packageName) {
        UsageStatsManager usage = (UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(packageName)
                .setClass(packageName + ".Main")
                .setTimeStamp(System.currentTimeMillis())
                .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND)
                .build());
    }

    /** Draws a pattern through the given cell ids (0 top-left to 8 bottom-right). */
    public static void drawPattern(PatternLockView view, int... ids) {
        showOnScreen(view);
        Object[][] cells = grid(view, "cells");
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < ids.length; i++) {
            Object cell = cells[ids[i] / 3][ids[i] % 3];
            touch(view, down, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, cell);
        }
        touch(view, down, MotionEvent.ACTION_UP, cells[ids[ids.length - 1] / 3][ids[ids.length - 1] % 3]);
    }

    /** Presses the bottom-centre cell of the pattern grid, the back button on the lock. */
    public static void pressPatternBack(PatternLockView view) {
        showOnScreen(view);
        Object[][] cells = grid(view, "cells");
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, cells[3][1]);
        touch(view, down, MotionEvent.ACTION_UP, cells[3][1]);
    }

    /** Taps keys of the number pad; a key is its row-major index (0 for "1" … 10 for "0"). */
    public static void tapKeys(NumberLockView view, int... keys) {
        showOnScreen(view);
        Object[][] points = grid(view, "points");
        for (int key : keys) {
            long down = SystemClock.uptimeMillis();
            touch(view, down, MotionEvent.ACTION_DOWN, points[key / 3][key % 3]);
            touch(view, down, MotionEvent.ACTION_UP, points[key / 3][key % 3]);
        }
    }

    /** The lock views lay out their keys on their first frame; draws one as the screen would. */
    private static void showOnScreen(View view) {
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 800, 1000);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
    }

    private static void touch(View view, long downTime, int action, Object point) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                coordinate(point, "x"), coordinate(point, "y"), 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static Object[][] grid(View view, String name) {
        try {
            Field field = view.getClass().getDeclaredField(name);
            field.setAccessible(true);
            Object value = field.get(view);
            Object[][] rows = new Object[Array.getLength(value)][];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = (Object[]) Array.get(value, i);
            }
            return rows;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static float coordinate(Object point, String name) {
        try {
            Field field = point.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.getFloat(point);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

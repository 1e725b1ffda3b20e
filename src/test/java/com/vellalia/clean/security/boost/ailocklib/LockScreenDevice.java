package com.vellalia.clean.security.boost.ailocklib;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.vellalia.clean.security.boost.util.MemoryShortcutUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * What the lock-screen tests give the device (battery, memory), how they find the overlay in the
 * WindowManager and how a finger swipes it; and a new process for each test: the lock screen's
 * process-wide holders keep the first test's context and state otherwise.
 */
public final class LockScreenDevice {

    private LockScreenDevice() {
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The sticky battery broadcast, as the system keeps it. */
    public static void battery(int percent, boolean charging) {
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, percent)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, charging
                        ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING));
    }

    /** Free memory as the activity manager reports it, so that the given percent of it is in use. */
    public static void memoryInUse(int percent) {
        long total = MemoryShortcutUtils.getTotalMemory();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = total;
        memory.availMem = total / 100 * (100 - percent);
        shadowOf(app().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
    }

    /** The views in the WindowManager now. */
    public static List<View> windows() {
        WindowManager windowManager = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        return new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews());
    }

    /** A finger put down on the view and moved the given distance, then lifted. */
    public static void swipe(View view, float fromX, float fromY, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, fromX, fromY);
        for (int step = 1; step <= 10; step++) {
            SystemClock.sleep(10);
            touch(view, down, MotionEvent.ACTION_MOVE, fromX + dx * step / 10, fromY + dy * step / 10);
        }
        touch(view, down, MotionEvent.ACTION_UP, fromX + dx, fromY + dy);
    }

    private static void touch(View view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}

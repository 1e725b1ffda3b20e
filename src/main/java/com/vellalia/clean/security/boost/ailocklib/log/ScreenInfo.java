/*
 * Measures screen facts and reads them back. collectScreenInfo puts the display size and density,
 * the status bar height, navigation bar presence and the navigation bar height under fixed keys in
 * a ScreenInfoBundle. get builds a ScreenInfo from the stored width, height and status bar values,
 * using live values where a key is absent. The static helpers look up framework resources by name
 * or reflection and return 0 or false when a lookup fails.
 */
package com.vellalia.clean.security.boost.ailocklib.log;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenInfo {
    public static void collectScreenInfo(Context context) {
        ScreenInfoBundle screenInfo = new ScreenInfoBundle(context);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm;
        // An Activity supplies its own window manager; any other context uses the system service,
        // and if that yields null, size and density are not stored.
        if (context instanceof Activity) {
            wm = ((Activity) context).getWindowManager();
        } else {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getMetrics(dm);
            screenInfo.put("SCREEN_WIDTH", dm.widthPixels);
            // This key text must match the one get reads, letter for letter.
            screenInfo.put("SCREEN_HEIGTH", dm.heightPixels);
            screenInfo.put("SCREEN_DENSITY", dm.density);
        }
        screenInfo.put("SCREEN_STATUS_BAR", getStatusBarHeight(context));
        screenInfo.put("SCREEN_HAS_NAVIGATION", hasNavigationBar(context));
        screenInfo.put("SCREEN_NAVIGATION", getNavigationBarHeight(context.getResources()));
    }

    public static int getNavigationBarHeight(Resources resources) {
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the framework has no such resource, so the height then
        // falls back to 0.
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static boolean hasNavigationBar(Context context) {
        boolean hasNavBar = false;
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId > 0) {
            hasNavBar = res.getBoolean(resourceId);
        }
        try {
            // The qemu.hw.mainkeys property overrides the resource value: 1 means hardware keys
            // and so no navigation bar, 0 forces one, and any other value or a reflection failure
            // keeps the resource answer.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method get = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) get.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavBar = true;
            }
        } catch (Exception e) {
            // Ignore exception since it is optional to check navigation bar
        }
        return hasNavBar;
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeightinpx = 0;
        try {
            // Reads the id from the internal dimen class by reflection; on any failure the stack
            // trace is printed and the height stays 0.
            Class<?> dimenClazz = Class.forName("com.android.internal.R$dimen");
            Object dimenObj = dimenClazz.newInstance();
            Field heightFiled = dimenClazz.getField("status_bar_height");
            int heightsId = Integer.parseInt(heightFiled.get(dimenObj).toString());
            statusBarHeightinpx = context.getResources().getDimensionPixelSize(heightsId);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return statusBarHeightinpx;
    }

    public int statusBarHeight;
    /**
     * These fields are filled only by get.
     */
    public int screenHeight;
    public int screenWidth;

    /**
     * The facts collectScreenInfo last stored, each falling back to the live value when nothing
     * is stored yet.
     */
    public static ScreenInfo get(Context context) {
        ScreenInfoBundle bundle = new ScreenInfoBundle(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ScreenInfo info = new ScreenInfo();
        info.screenWidth = bundle.getInt("SCREEN_WIDTH", dm.widthPixels);
        info.screenHeight = bundle.getInt("SCREEN_HEIGTH", dm.heightPixels);
        // The fallback is computed before the lookup, so the reflection in getStatusBarHeight runs
        // even when a value is stored.
        info.statusBarHeight = bundle.getInt("SCREEN_STATUS_BAR", getStatusBarHeight(context));
        return info;
    }
}

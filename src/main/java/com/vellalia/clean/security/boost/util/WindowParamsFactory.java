/*
 * Builds WindowManager.LayoutParams for portrait overlay windows anchored at the top left and
 * spanning the screen width. Every builder takes its window type from getWindowType. All builders
 * except createTouchThroughParams end by replacing their flags with getWindowFlags, so flags set
 * earlier in those builders do not survive.
 */
package com.vellalia.clean.security.boost.util;

import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.vellalia.clean.security.boost.R;

/**
 * WindowManager.LayoutParams工厂
 */

public class WindowParamsFactory {

    /**
     * 创建带背景变暗设置的全屏悬浮窗layoutparams
     * @return
     */
    public static WindowManager.LayoutParams createDimmedOverlayParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // getWindowFlags overwrites this flag at the end, so the 0.4 dimAmount darkens what lies
        // behind only where that method adds FLAG_DIM_BEHIND, which is on SDK above 18.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.4f;
        // The later RGBA_8888 assignment replaces this format.
        params.format = PixelFormat.TRANSPARENT;
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.type = getWindowType();
        params.format = PixelFormat.RGBA_8888;
        params.windowAnimations = R.style.Theme_AppLock_Window_Anim;

        params.flags = getWindowFlags();
        return params;
    }

    /**
     * A full-screen layer that neither takes focus nor receives touches, so input goes to whatever
     * lies beneath it; with dimAmount 0 the dim flag darkens nothing. Its flags stay as set here,
     * and RGBA_8888 replaces the first format value.
     */
    public static WindowManager.LayoutParams createTouchThroughParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.dimAmount = 0.0F;
        params.format = -2;
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.type = getWindowType();
        params.format = PixelFormat.RGBA_8888;
        return params;
    }

    /**
     * The same window as createDimmedOverlayParams, but without setting dimAmount, so the
     * LayoutParams default applies wherever getWindowFlags adds the dim flag.
     */
    public static WindowManager.LayoutParams createAnimatedParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.type = getWindowType();
        params.format = PixelFormat.RGBA_8888;
        params.windowAnimations = R.style.Theme_AppLock_Window_Anim;
        params.flags = getWindowFlags();

        return params;
    }

    /**
     * wifi自动扫描界面layoutparams
     */
    public static WindowManager.LayoutParams createScanParams() {
        // Full width but only as tall as its content, anchored at the top; RGBA_8888 replaces the
        // WRAP_CONTENT constant stored in format before the method returns.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.dimAmount = 0F;
        params.format = WindowManager.LayoutParams.WRAP_CONTENT;
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.type = getWindowType();
        params.format = PixelFormat.RGBA_8888;
        params.windowAnimations = R.style.WIFI_AUTO_SCAN;
        params.flags = getWindowFlags();
        return params;
    }

    /**
     * Chooses by SDK: TYPE_PHONE on N and above, TYPE_TOAST from KitKat through M,
     * TYPE_SYSTEM_ALERT before that. On SDK 23 the result is TYPE_TOAST.
     */
    public static int getWindowType() {
        int type;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        return type;
    }

    public static int getWindowFlags() {
        // Touches outside the window reach the windows behind it, and the window can be laid out
        // over the whole screen and past its edges. The status bar is hidden while the window
        // shows.
        int flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Adds the dim flag only on SDK 19 and later, so on SDK 18 overlays built with these flags
        // are not dimmed.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }
        return flags;
    }
}

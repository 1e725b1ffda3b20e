/*
 * Keeps the floating ball overlay in static state shared by every caller: one BallSmallView, its
 * LayoutParams and a cached WindowManager. show adds the view only while none is held. hide
 * removes it and clears the reference. updateLayout shows it first if needed, then reapplies the
 * size. The overlay permission is checked once per process and the result reused afterwards.
 */
package com.vellalia.clean.security.boost.service;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.vellalia.clean.security.boost.plugins.floatball.BallSmallView;
import com.vellalia.clean.security.boost.util.AccessUtils;

public class BallWindowManager {



    /**
     * A Boolean rather than a boolean, so null means not yet checked.
     */
    private static Boolean canShowBall;

    private static BallSmallView ballView;
    private static WindowManager windowManager;
    private static WindowManager.LayoutParams layoutParams;

    public static void show(Context context) {
        if (canShowBall == null) {
            canShowBall = AccessUtils.canDrawOverlays(context);
        }

        if (canShowBall) {

            WindowManager windowManager = getWindowManager(context);

            // The full display size in pixels, used only for the starting position.
            int width = windowManager.getDefaultDisplay().getWidth();
            int height = windowManager.getDefaultDisplay().getHeight();
            if (ballView == null) {
                ballView = new BallSmallView(context);
                // layoutParams outlives hide, so a ball shown again reuses the same params object,
                // including any x and y written to it since.
                if (layoutParams == null) {
                    layoutParams = new WindowManager.LayoutParams();
                    layoutParams.type = getWindowType();
                    layoutParams.format = PixelFormat.RGBA_8888;
                    // NOT_FOCUSABLE and NOT_TOUCH_MODAL let key input, and touches outside the
                    // ball, go to the windows behind it.
                    layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                    layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                    layoutParams.width = BallSmallView.WIDTH;
                    layoutParams.height = BallSmallView.HEIGHT;
                    // x is the screen width, placing the ball at the right edge, and y is half the
                    // height. On a 1080x1920 screen the requested start is (1080, 960).
                    layoutParams.x = width;
                    layoutParams.y = height / 2;
                }
                ballView.setParams(layoutParams);
                windowManager.addView(ballView, layoutParams);
            }
        }
    }

    static int getWindowType() {
        int type;
        // API 26 and later use TYPE_APPLICATION_OVERLAY, API 24 and 25 use TYPE_PHONE, API 19 to 23
        // use TYPE_TOAST and older versions use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        return type;
    }

    public static void hide(Context context) {
        if (ballView != null) {
            WindowManager windowManager = getWindowManager(context);
            // The view is removed before its reference is cleared, and the null check makes a
            // second hide do nothing.
            windowManager.removeView(ballView);
            ballView = null;
        }
    }

    public static void setAlpha(int alpha) {
        if (ballView != null) {
            ballView.setAlpha(alpha, false);
        }
    }

    public static void updateLayout(Context context) {
        WindowManager manager = getWindowManager(context);
        // show can leave ballView null when overlays are not allowed, and the check below skips
        // the update in that case.
        if (ballView == null) {
            show(context);
        }

        if (ballView != null && layoutParams != null) {
            layoutParams.width = BallSmallView.WIDTH;
            layoutParams.height = BallSmallView.HEIGHT;
            manager.updateViewLayout(ballView, layoutParams);
            // This is a different overload from the two-argument call used in setAlpha above.
            ballView.setAlpha(1.0F);
        }
    }

    private static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

}

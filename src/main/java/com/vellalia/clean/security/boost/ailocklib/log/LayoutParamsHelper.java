package com.vellalia.clean.security.boost.ailocklib.log;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.vellalia.clean.security.boost.util.WindowParamsFactory;

/**
 * Window parameters of the full-screen lock overlay: an overlay window of the app's overlay type,
 * laid out under the status bar, focusable so the curtain's search field takes typing, and resized
 * when the soft keyboard opens (the main view tells the keyboard from a shrinking height).
 */
public class LayoutParamsHelper {

    public static WindowManager.LayoutParams createLayoutParams(Context context, View view) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowParamsFactory.getWindowType();
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        return params;
    }
}

package com.vellalia.clean.security.boost.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion. The status-bar height is AppPackageUtils.getStatusBarHeight.
 */
public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Rounded to the nearest pixel; 1 dp on a 3.0 density screen gives 3.
     */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }
}

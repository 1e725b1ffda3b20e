package com.vellalia.clean.security.boost.browser.historyCleanAnimation.explosionAnimation;

import android.content.res.Resources;

/**
 * Density-independent pixels to screen pixels, with the system display metrics.
 */
public class DensityUtils {

    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

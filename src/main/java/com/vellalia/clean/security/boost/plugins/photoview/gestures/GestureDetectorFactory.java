/*
 * Picks a detector by API level: the single-pointer base below ECLAIR, the multi-pointer one below
 * FROYO, and the scale-aware one from FROYO on. Each is wired to the given listener before it is
 * returned.
 */
package com.vellalia.clean.security.boost.plugins.photoview.gestures;

import android.content.Context;
import android.os.Build;

public final class GestureDetectorFactory {

    public static GestureDetector create(Context context, OnGestureListener listener) {
        GestureDetector gd;
        final int version = Build.VERSION.SDK_INT;
        if (version < Build.VERSION_CODES.ECLAIR) {
            gd = new BaseGestureDetector(context);
        } else if (version < Build.VERSION_CODES.FROYO) {
            gd = new MultiPointerGestureDetector(context);
        } else {
            gd = new ScaleAwareGestureDetector(context);
        }

        gd.setGestureListener(listener);
        return gd;
    }
}

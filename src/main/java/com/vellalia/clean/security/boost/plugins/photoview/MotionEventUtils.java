package com.vellalia.clean.security.boost.plugins.photoview;

import android.view.MotionEvent;

/**
 * Helpers for reading packed MotionEvent action values.
 */
public final class MotionEventUtils {

    private MotionEventUtils() {
    }

    /**
     * The index of the pointer a POINTER_DOWN or POINTER_UP action is about, taken from the bits
     * above the action code.
     */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}

/*
 * Common contract for the touch detectors: feed events through onTouchEvent, then ask whether a
 * drag or a pinch is under way.
 */
package com.vellalia.clean.security.boost.plugins.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {
    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    boolean isDragging();

    void setGestureListener(OnGestureListener listener);
}

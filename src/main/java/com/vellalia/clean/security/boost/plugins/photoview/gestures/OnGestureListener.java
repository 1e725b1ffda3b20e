/*
 * Receives the detectors' results: drag deltas, a fling start point with its velocity, and a pinch
 * scale factor around a focus point.
 */
package com.vellalia.clean.security.boost.plugins.photoview.gestures;

public interface OnGestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}

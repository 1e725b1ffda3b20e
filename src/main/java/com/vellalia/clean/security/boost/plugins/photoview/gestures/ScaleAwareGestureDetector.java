/*
 * Adds pinch-zoom to the multi-pointer detector. Every event goes first to a platform
 * ScaleGestureDetector, whose callbacks forward the scale factor and focus point to the shared
 * listener, and then to the drag and fling logic of the parent classes.
 */
package com.vellalia.clean.security.boost.plugins.photoview.gestures;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(Build.VERSION_CODES.FROYO)
public class ScaleAwareGestureDetector extends MultiPointerGestureDetector {
    protected final ScaleGestureDetector scaleDetector;

    public ScaleAwareGestureDetector(Context context) {
        super(context);

        ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // A NaN or infinite factor is dropped and reported as unhandled. That leaves the
                // platform detector to keep accumulating the span change until a usable factor
                // arrives.
                boolean handled = false;
                float scaleFactor = detector.getScaleFactor();
                if (!Float.isNaN(scaleFactor) && !Float.isInfinite(scaleFactor)) {
                    listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                    handled = true;
                }
                return handled;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Accepting every start lets each pinch produce onScale calls.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        };

        scaleDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}

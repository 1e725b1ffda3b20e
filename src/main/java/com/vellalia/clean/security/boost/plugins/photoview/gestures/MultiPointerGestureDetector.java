/*
 * Extends the base detector so that drags follow one chosen pointer in a multi-touch gesture.
 * Before the base logic runs, onTouchEvent updates the active pointer id and resolves it to an
 * index for this event, and getActiveX and getActiveY read at that index. When the active pointer
 * lifts while others remain, another pointer takes over and the reference point moves to it, so
 * the next delta does not leap.
 */
package com.vellalia.clean.security.boost.plugins.photoview.gestures;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import com.vellalia.clean.security.boost.plugins.photoview.MotionEventUtils;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class MultiPointerGestureDetector extends BaseGestureDetector {
    /**
     * A value of -1 means no pointer is tracked, as between gestures.
     */
    private int activePointerId = -1;
    private int activePointerIndex = 0;

    public MultiPointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    float getActiveX(MotionEvent ev) {
        // findPointerIndex returns -1 when the id is missing from this event. Reading that index
        // throws, so the first pointer's coordinate is used instead.
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    @Override
    float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = MotionEventUtils.getPointerIndex(ev.getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // Only indices 0 and 1 are considered. With three or more pointers down, the
                    // new active pointer is whichever of the first two did not lift.
                    activePointerId = ev.getPointerId(newPointerIndex);
                    previousX = ev.getX(newPointerIndex);
                    previousY = ev.getY(newPointerIndex);
                }
                break;
            default:
                break;
        }

        // This is resolved on every event because a pointer's index can change between events
        // while its id stays fixed. With no active id, pointer id 0 is looked up.
        activePointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
        return super.onTouchEvent(ev);
    }
}

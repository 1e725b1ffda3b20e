/*
 * Turns the touch stream of one pointer into drag and fling callbacks on an OnGestureListener.
 * ACTION_DOWN records the start point and opens a VelocityTracker. ACTION_MOVE reports deltas once
 * the pointer has travelled the system touch slop. ACTION_UP reports a fling when the tracked
 * speed reaches the system minimum, then releases the tracker. Subclasses choose which pointer is
 * read by overriding getActiveX and getActiveY. The listener must be set before any move or up
 * event arrives.
 */
package com.vellalia.clean.security.boost.plugins.photoview.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.vellalia.clean.security.boost.plugins.photoview.log.LoggerHolder;

public class BaseGestureDetector implements GestureDetector {

    protected OnGestureListener listener;
    /**
     * This is the last reported position. Until dragging starts it stays at the down point, so
     * each move's delta is measured from where the touch began.
     */
    float previousX;
    float previousY;
    final float minimumFlingVelocity;
    final float touchSlop;
    private VelocityTracker velocityTracker;
    private boolean dragging;

    public BaseGestureDetector(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public void setGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    float getActiveX(MotionEvent ev) {
        return ev.getX();
    }

    float getActiveY(MotionEvent ev) {
        return ev.getY();
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    @Override
    public boolean isDragging() {
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the four single-pointer actions are handled here; pointer-down and pointer-up
        // actions pass through with no effect.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                } else {
                    LoggerHolder.getInstance().info("CupcakeGestureDetector", "Velocity tracker is null");
                }

                previousX = getActiveX(ev);
                previousY = getActiveY(ev);
                dragging = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                final float dx = x - previousX, dy = y - previousY;

                // Example: with a touchSlop of 8, a move of dx 6 and dy 8 from the down point has
                // length 10 and starts the drag. Once set, dragging stays true until the next
                // ACTION_DOWN.
                if (!dragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (dragging) {
                    listener.onDrag(dx, dy);
                    // The reference point only advances while dragging, so later deltas are per
                    // event and add up to the total movement.
                    previousX = x;
                    previousY = y;

                    // Moves are recorded only after the drag starts, so the fling velocity leaves
                    // out the travel inside the slop.
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    if (velocityTracker != null) {
                        previousX = getActiveX(ev);
                        previousY = getActiveY(ev);

                        // Velocity in pixels per second
                        velocityTracker.addMovement(ev);
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                        // If the velocity reaches minVelocity, call
                        // listener
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {
                            // The start point is the lift position, and both velocities are
                            // negated before they reach the listener. Example: vX -300 and vY 1200
                            // against a minimum of 150 pass because 1200 ≥ 150, and onFling
                            // receives 300 and -1200.
                            listener.onFling(previousX, previousY, -vX, -vY);
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
        }

        // Every event is reported as consumed, whatever its action.
        return true;
    }
}

/*
 * Maps animation progress through a cubic Bézier easing curve whose endpoints are fixed at (0,0)
 * and (1,1) and whose two inner control points come from the constructor. getInterpolation scans
 * the curve parameter in 4096 steps until the curve's x reaches the input, then returns the
 * curve's y at that parameter. Each scan resumes at the step where the previous call stopped, so
 * one instance expects rising inputs within a run. The saved step goes back to 0 only when the
 * output passes 0.999.
 */
package com.vellalia.clean.security.boost.plugins.giftbox.anim;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class CubicBezierInterpolator implements Interpolator {

    private final PointF firstControlPoint;
    private final PointF secondControlPoint;
    /**
     * Step where the last scan matched; it is shared across calls, so one instance should drive
     * one animation at a time.
     */
    private int searchIndex = 0;

    public CubicBezierInterpolator(float controlPointX1,
                                   float controlPointY1,
                                   float controlPointX2,
                                   float controlPointY2) {
        firstControlPoint = new PointF();
        secondControlPoint = new PointF();

        firstControlPoint.x = controlPointX1;
        firstControlPoint.y = controlPointY1;
        secondControlPoint.x = controlPointX2;
        secondControlPoint.y = controlPointY2;
    }

    public static double bezier(double t,
                                 double point0,
                                 double point1,
                                 double point2,
                                 double point3) {
        // Bernstein weights; for example t = 0.5 gives s = 0.5 and weights 0.125, 0.375, 0.375,
        // 0.125, which sum to 1.
        final double s = (1 - t);

        final double B0 = s * s * s;
        final double B1 = 3 * s * s * t;
        final double B2 = 3 * s * t * t;
        final double B3 = t * t * t;

        return point0 * B0 + point1 * B1 + point2 * B2 + point3 * B3;
    }

    @Override
    public float getInterpolation(float input) {
        double t = input;

        // Search forward from the last position for the curve parameter matching the input
        for(int index = searchIndex; index < 4096; ++index) {
            // If no step reaches the input, t stays at the last step tried, 4095/4096. If the
            // input is lower than the x at the saved step, the loop breaks at once, so the output
            // never moves backward before a reset.
            t = 1.0f * index / 4096;
            if (bezier(t, 0, firstControlPoint.x, secondControlPoint.x, 1) >= input) {
                searchIndex = index;
                break;
            }
        }

        double result = bezier(t, 0, this.firstControlPoint.y, this.secondControlPoint.y, 1);
        // Snaps values near the end to exactly 1 and starts the next run's search from step 0.
        if (result > 0.999) {
            searchIndex = 0;
            result = 1;
        }

        return (float)result;
    }

}

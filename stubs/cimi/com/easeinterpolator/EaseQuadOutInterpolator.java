/*
 * Stand-in for EaseQuadOutInterpolator (cimi-chen's EaseInterpolator library), because the library is not served by
 * Maven Central. Quadratic ease-out: starts fast and slows down to the end.
 */
package cimi.com.easeinterpolator;

import android.view.animation.Interpolator;

public class EaseQuadOutInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return -input * (input - 2);
    }
}

/*
 * Stand-in for EaseQuadInInterpolator (cimi-chen's EaseInterpolator library), because the library is not served by
 * Maven Central. Quadratic ease-in: t squared, starting slowly and speeding up.
 */
package cimi.com.easeinterpolator;

import android.view.animation.Interpolator;

public class EaseQuadInInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return input * input;
    }
}

/*
 * Stand-in for EaseCircularInInterpolator (cimi-chen's EaseInterpolator library), because the library is not served by
 * Maven Central. Circular ease-in: starts slowly along a quarter circle and ends fast.
 */
package cimi.com.easeinterpolator;

import android.view.animation.Interpolator;

public class EaseCircularInInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) (1 - Math.sqrt(1 - input * input));
    }
}

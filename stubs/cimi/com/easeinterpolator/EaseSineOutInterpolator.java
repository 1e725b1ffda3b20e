/*
 * Stand-in for EaseSineOutInterpolator (cimi-chen's EaseInterpolator library), because the library is not served by
 * Maven Central. Sine ease-out: a quarter sine wave, starting fast and slowing gently.
 */
package cimi.com.easeinterpolator;

import android.view.animation.Interpolator;

public class EaseSineOutInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) Math.sin(input * Math.PI / 2);
    }
}

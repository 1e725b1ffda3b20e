package com.vellalia.clean.security.boost.ailocklib.log;

import android.animation.ObjectAnimator;
import android.view.View;

import com.vellalia.clean.security.boost.util.AnimationUtils;

/**
 * Fades a view between two alpha values, starting after the given delay in milliseconds.
 */
public class AlphaAnimator {
    private static final long FADE_DURATION = 500L;

    public static void animateAlpha(View view, float from, float to, long startDelay) {
        ObjectAnimator animator = AnimationUtils.createAlphaAnimator(view, from, to, FADE_DURATION);
        animator.setStartDelay(startDelay);
        animator.start();
    }
}

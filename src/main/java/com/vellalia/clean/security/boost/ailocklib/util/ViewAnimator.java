package com.vellalia.clean.security.boost.ailocklib.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.vellalia.clean.security.boost.util.AnimationUtils;

/**
 * Alpha fades that leave the view in a given visibility when they end.
 */
public class ViewAnimator {
    private static final long DURATION = 300L;

    /**
     * Shows the view and fades it from one alpha to the other.
     */
    public static void fadeIn(View view, float from, float to, int endVisibility) {
        view.setVisibility(View.VISIBLE);
        fade(view, from, to, endVisibility);
    }

    /**
     * Fades the view, then sets endVisibility (INVISIBLE or GONE hides it).
     */
    public static void fadeOut(View view, float from, float to, int endVisibility) {
        fade(view, from, to, endVisibility);
    }

    private static void fade(final View view, float from, float to, final int endVisibility) {
        ObjectAnimator animator = AnimationUtils.createAlphaAnimator(view, from, to, DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(endVisibility);
            }
        });
        animator.start();
    }
}

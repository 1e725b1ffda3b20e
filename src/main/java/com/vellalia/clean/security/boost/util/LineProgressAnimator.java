package com.vellalia.clean.security.boost.util;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Drives a 0 to 100 progress line: start creeps towards 90 while the work runs, animateTo
 * finishes the line at 100.
 */
public class LineProgressAnimator {

    public interface ProgressListener {
        void onProgress(float progress);
    }

    private final ProgressListener listener;
    private ValueAnimator animator;

    public LineProgressAnimator(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * From 0 to 90 over 20 s, slowing down, so the line never looks finished before the work is.
     */
    public void start() {
        run(0f, 90f, 20000L, new DecelerateInterpolator());
    }

    /**
     * From the current progress to 100 within duration ms.
     */
    public void animateTo(float current, int duration) {
        run(current, 100f, duration, new LinearInterpolator());
    }

    /**
     * Freezes the line where it is.
     */
    public void stop() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    private void run(float from, float to, long duration, android.animation.TimeInterpolator interpolator) {
        stop();
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (listener != null) {
                    listener.onProgress((float) animation.getAnimatedValue());
                }
            }
        });
        animator.start();
    }
}

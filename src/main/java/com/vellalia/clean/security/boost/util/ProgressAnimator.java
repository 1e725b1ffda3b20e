/*
 * Runs a float value through ValueAnimator and passes each frame's value to a ProgressListener.
 * startAnimation begins a 10 s climb from 0 to 50 * 1024 * 1024. animateTo and animateToFast
 * replace that animator with a new one that starts from the last reported value, so the value
 * moves on without jumping back. Both need an existing animator, so startAnimation must be called
 * first. running is cleared only when animateToFast finishes or when stop is called.
 */
package com.vellalia.clean.security.boost.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * 实现浮点数值动画
 */
public class ProgressAnimator {

    public interface ProgressListener {
        void onProgress(float progress);
    }

    private ValueAnimator animator;
    private ProgressListener listener;
    private boolean running;
    /**
     * The last value passed to the listener. It changes only while a listener is set, so with a
     * null listener later animations start from 0.
     */
    private float currentValue;

    public ProgressAnimator(ProgressListener listener) {
        this.listener = listener;
    }

    public void startAnimation() {
        // Ignored while running, so a second call does not restart from 0.
        if (!running) {
            running = true;
            animator = ValueAnimator.ofFloat(0, 50 * 1024 * 1024);
            animator.setDuration(10 * 1000);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (listener != null) {
                        // Every animation records currentValue, so the next animation starts
                        // from the last value reported.
                        currentValue = (float) animation.getAnimatedValue();
                        listener.onProgress(currentValue);
                    }
                }
            });
            animator.start();
        }
    }

    /**
     * 从当前状态到指定数值，默认消耗10s
     *
     * @param currentSize
     */
    public void animateTo(long currentSize) {
        // Shrinking the old animator's range to currentValue before end() makes its final update
        // report the current value instead of jumping to its old target.
        animator.setFloatValues(currentValue);
        animator.end();

        animator = ValueAnimator.ofFloat(currentValue, currentSize);
        animator.setDuration(10 * 1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (listener != null) {
                    currentValue = (float) animation.getAnimatedValue();
                    listener.onProgress(currentValue);
                }
            }
        });
        animator.start();
    }

    /**
     * 从当前状态到指定数值，消耗100ms，结束后停止运行状态
     *
     * @param currentSize
     */
    public void animateToFast(long currentSize) {
        animator.setFloatValues(currentValue);
        animator.end();

        animator = ValueAnimator.ofFloat(currentValue, currentSize);
        // When this short run ends, the end listener below clears running, which lets
        // startAnimation start again.
        animator.setDuration(100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (listener != null) {
                    currentValue = (float) animation.getAnimatedValue();
                    listener.onProgress(currentValue);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running = false;
            }
        });
        animator.start();
    }

    /**
     * end() jumps the active animator to its target and reports that value, so after animateTo the
     * listener receives the target at once. After animateToFast has finished, running is already
     * false and nothing happens.
     */
    public void stop() {
        if (running) {
            running = false;
            animator.end();
        }
    }
}

package com.vellalia.clean.security.boost.plugins.memory;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Keeps the wave of a WaveView moving, one wavelength every 1.5 s, while the view is in a window.
 */
public class WaveAnimator {
    private final WaveView waveView;
    private final ValueAnimator animator;

    public WaveAnimator(WaveView waveView) {
        this.waveView = waveView;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                WaveAnimator.this.waveView.setPhase((float) animation.getAnimatedValue());
            }
        });
        if (waveView == null) {
            return;
        }
        waveView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                animator.start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                animator.cancel();
            }
        });
    }
}

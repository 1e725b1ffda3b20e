package com.vellalia.clean.security.boost.plugins.charge;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Charging-speed emoji of the charge dialog: the emoji image in the middle, gently pulsing, inside
 * an outer ring image that turns around it. Both images are scaled to the view's size, so the view
 * can be resized while it runs.
 */
public class EmojyView extends View {
    private static final long TURN_MS = 4000L;

    private Drawable emojy;
    private Drawable outer;
    private ValueAnimator animator;
    private float fraction;

    public EmojyView(Context context) {
        super(context);
    }

    public EmojyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEmojy(int resId) {
        emojy = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setOuter(int resId) {
        outer = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void start() {
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(TURN_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Stops the animation and lets go of both images.
     */
    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        emojy = null;
        outer = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (outer != null) {
            int half = size / 2;
            canvas.save();
            canvas.rotate(360f * fraction, cx, cy);
            outer.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
            outer.draw(canvas);
            canvas.restore();
        }
        if (emojy != null) {
            // Two pulses per turn, between 66 % and 74 % of the view.
            double wave = Math.sin(fraction * 4 * Math.PI);
            int half = (int) (size * (0.70 + 0.04 * wave) / 2);
            emojy.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
            emojy.draw(canvas);
        }
    }
}

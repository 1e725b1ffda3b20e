/*
 * Stand-in for the SpinKit progress view (ybq's Android-SpinKit SpinKitView) that the app uses
 * under its own package, because the library is not served by Maven Central and the view's own
 * file is not in the tree. It is an indeterminate ProgressBar whose default spinner is a fading
 * circle of dots, drawn with the SpinKit shapes the project keeps in plugins/shape; a caller may
 * set another indeterminate drawable.
 */
package com.vellalia.clean.security.boost.plugins;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.vellalia.clean.security.boost.plugins.shape.BaseDrawable;
import com.vellalia.clean.security.boost.plugins.shape.FillCircleDrawable;
import com.vellalia.clean.security.boost.plugins.shape.RotatingChildrenDrawable;

public class SpinKitView extends ProgressBar {
    private static final int DOT_COUNT = 12;
    private static final long CYCLE_MS = 1200;
    private static final int DEFAULT_COLOR = 0xFF8A8A8A;

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
        RotatingChildrenDrawable fadingCircle = new RotatingChildrenDrawable() {
            @Override
            protected BaseDrawable[] onCreateChildren() {
                BaseDrawable[] dots = new BaseDrawable[DOT_COUNT];
                for (int i = 0; i < DOT_COUNT; i++) {
                    dots[i] = new FadingDot(i * CYCLE_MS / DOT_COUNT);
                }
                return dots;
            }
        };
        fadingCircle.setColor(DEFAULT_COLOR);
        setIndeterminateDrawable(fadingCircle);
    }

    /**
     * A dot that fades in and out once per cycle; each dot starts later than the one before, so the
     * bright spot runs round the circle.
     */
    private static class FadingDot extends FillCircleDrawable {
        private final long delay;

        FadingDot(long delay) {
            this.delay = delay;
            setAlpha(0);
        }

        @Override
        public ValueAnimator createAnimator() {
            ValueAnimator animator = ValueAnimator.ofInt(0, 255, 0);
            animator.setDuration(CYCLE_MS);
            animator.setStartDelay(delay);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setAlpha((Integer) animation.getAnimatedValue());
                }
            });
            return animator;
        }
    }
}

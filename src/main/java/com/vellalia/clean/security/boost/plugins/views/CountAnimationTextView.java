/*
 * Animates a number in a TextView. A one-second ValueAnimator rewrites the text on every frame,
 * and a CountListener is told of the first and last values while the animating flag tracks the
 * run.
 */
package com.vellalia.clean.security.boost.plugins.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

public class CountAnimationTextView extends TextView {

    private ValueAnimator animator;
    private boolean animating = false;
    private DecimalFormat formatter;
    private CountListener listener;

    public CountAnimationTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountAnimationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator();
    }

    private void initAnimator() {
        animator = new ValueAnimator();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                String text;
                if (formatter == null) {
                    // Without a formatter the raw animated value is shown, so a float animation
                    // would print decimals such as "12.5".
                    text = String.valueOf(animation.getAnimatedValue());
                } else {
                    text = formatter.format(animation.getAnimatedValue());
                }
                // The text is written through TextView's own setText, so each frame replaces the
                // visible text directly.
                CountAnimationTextView.super.setText(text);
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Start and end report the animator's current value, which is the first and the
                // last counted number.
                animating = true;
                if (listener != null)
                    listener.onCountStart(animator.getAnimatedValue());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (listener != null)
                    listener.onCountEnd(animator.getAnimatedValue());
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.setDuration(1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling a running ValueAnimator also fires onAnimationEnd, so animating is reset and
        // listeners hear the end even when the view is removed.
        if (animator != null)
            animator.cancel();
    }

    public interface CountListener {
        void onCountStart(Object count);

        void onCountEnd(Object count);
    }
}

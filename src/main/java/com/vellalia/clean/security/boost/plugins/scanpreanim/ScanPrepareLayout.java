package com.vellalia.clean.security.boost.plugins.scanpreanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * The ring shown before the scan starts: a dotted ring draws itself round, then the layout grows
 * and dims, and the listener hears that the scan may begin.
 */
public class ScanPrepareLayout extends FrameLayout {

    public interface OnAnimStatusListener {
        void onPrepareAnimEnd();
    }

    private final ScanPrepareInnerCircleViewAndAnim innerCircle;
    private OnAnimStatusListener listener;
    private AnimatorSet animator;

    public ScanPrepareLayout(Context context) {
        this(context, null);
    }

    public ScanPrepareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        innerCircle = new ScanPrepareInnerCircleViewAndAnim(context, null);
        addView(innerCircle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnAnimStatusListener(OnAnimStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Back to the start: an empty ring at full size and opacity.
     */
    public void prepare() {
        if (animator != null) {
            animator.cancel();
        }
        innerCircle.setANIM_TYPE(innerCircle.animTypeArc);
        innerCircle.setProgress(0);
        setScaleX(1f);
        setScaleY(1f);
        setAlpha(1f);
    }

    /**
     * The ring draws round in duration milliseconds, then the layout scales from fromScale to
     * toScale and fades to endAlpha in the same time.
     */
    public void startAnim(int duration, float fromScale, float toScale, float endAlpha) {
        ValueAnimator ring = ValueAnimator.ofFloat(0f, 100f);
        ring.setDuration(duration);
        ring.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                innerCircle.setProgress((float) animation.getAnimatedValue());
            }
        });
        AnimatorSet grow = new AnimatorSet();
        grow.setDuration(duration);
        grow.setInterpolator(new AccelerateDecelerateInterpolator());
        grow.playTogether(ObjectAnimator.ofFloat(this, "scaleX", fromScale, toScale),
                ObjectAnimator.ofFloat(this, "scaleY", fromScale, toScale),
                ObjectAnimator.ofFloat(this, "alpha", 1f, endAlpha));
        animator = new AnimatorSet();
        animator.playSequentially(ring, grow);
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.onPrepareAnimEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}

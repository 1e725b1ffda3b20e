package com.vellalia.clean.security.boost.plugins.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * First-launch entrance animation: over a faint track, a ring is drawn round the centre of the
 * view while a disc grows inside it. The end listener is told once the ring is closed.
 */
public class SplashView extends View {

    private static final long DURATION = 1200L;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private ValueAnimator animator;
    private SplashAnimListener listener;
    private float progress;

    public SplashView(Context context) {
        this(context, null);
    }

    public SplashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(Color.WHITE);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setColor(Color.argb(70, 255, 255, 255));
        discPaint.setColor(Color.WHITE);
    }

    public interface SplashAnimListener {
        void onAnimationEnd();
    }

    public void setOnAnimatorEndListener(SplashAnimListener listener) {
        this.listener = listener;
    }

    /**
     * Back to the first frame (no ring, no disc) and shown, ready for startAnimation.
     */
    public void prepare() {
        cancel();
        progress = 0f;
        setVisibility(VISIBLE);
        invalidate();
    }

    /**
     * Plays the animation from the start; a running one is cancelled first, without calling the
     * listener.
     */
    public void startAnimation() {
        cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    /**
     * Stops the animation and drops the listener; nothing is called back afterwards.
     */
    public void release() {
        cancel();
        listener = null;
    }

    private void cancel() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float radius = Math.min(getWidth(), getHeight()) / 3f;
        if (radius <= stroke) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        ringRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, trackPaint);
        canvas.drawArc(ringRect, -90f, 360f * progress, false, ringPaint);
        discPaint.setAlpha((int) (255 * progress));
        canvas.drawCircle(cx, cy, (radius - 2 * stroke) * progress, discPaint);
    }
}

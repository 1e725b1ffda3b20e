package com.vellalia.clean.security.boost.plugins.dashboard;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.vellalia.clean.security.boost.source.wifisource.utils.NetworkInfoHelper;

/**
 * Speed dial: a 240-degree arc whose filled part follows the velocity (KB/s) on a stepped scale,
 * with a needle and the formatted speed in the middle. A new velocity moves the dial over 300 ms.
 */
public class DashboardView extends View {
    private static final float START_ANGLE = 150f;
    private static final float SWEEP_ANGLE = 240f;
    /**
     * Scale marks in KB/s; each step takes the same share of the arc.
     */
    private static final int[] MARKS = {0, 64, 128, 256, 512, 1024, 5120, 10240};

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private int velocity;
    private float shownFraction;
    private ValueAnimator animator;

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(10 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(0x4DFFFFFF);
        valuePaint.set(trackPaint);
        valuePaint.setColor(Color.WHITE);
        needlePaint.setStyle(Paint.Style.STROKE);
        needlePaint.setStrokeWidth(3 * density);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
        needlePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Sets the speed to show, in KB/s; negative values count as 0.
     */
    public void setVelocity(int velocity) {
        this.velocity = Math.max(0, velocity);
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(shownFraction, toFraction(this.velocity));
        animator.setDuration(300L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * The share of the arc (0 to 1) for a speed: linear inside each step of MARKS, full beyond the
     * last mark.
     */
    static float toFraction(int velocity) {
        int steps = MARKS.length - 1;
        for (int i = 0; i < steps; i++) {
            if (velocity < MARKS[i + 1]) {
                float inStep = (velocity - MARKS[i]) / (float) (MARKS[i + 1] - MARKS[i]);
                return (i + inStep) / steps;
            }
        }
        return 1f;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = trackPaint.getStrokeWidth();
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - stroke;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        float sweep = SWEEP_ANGLE * shownFraction;
        if (sweep > 0) {
            canvas.drawArc(arcRect, START_ANGLE, sweep, false, valuePaint);
        }
        double angle = Math.toRadians(START_ANGLE + sweep);
        float needle = radius * 0.7f;
        canvas.drawLine(cx, cy, cx + (float) (needle * Math.cos(angle)),
                cy + (float) (needle * Math.sin(angle)), needlePaint);
        canvas.drawText(NetworkInfoHelper.formatSpeed(getContext(), velocity), cx,
                cy + radius * 0.6f, textPaint);
    }
}

package com.vellalia.clean.security.boost.plugins.boost;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * The boosting animation: a ring whose filled part shrinks from the memory percent to the target
 * percent while a fan of arcs turns inside it. The size text counts the percent down with it.
 */
public class BoostAnimOreoView extends View {
    /** The count from memoryPercent down to targetPercent takes this long. */
    private static final long COUNT_MS = 4000;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fanPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final RectF fan = new RectF();
    private TextView sizeTxt;
    private int memoryPercent;
    private int targetPercent;
    private float percent;
    private float rotation;
    private ValueAnimator countAnimator;
    private ValueAnimator spinAnimator;

    public BoostAnimOreoView(Context context) {
        this(context, null);
    }

    public BoostAnimOreoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoostAnimOreoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(8 * density);
        trackPaint.setColor(Color.parseColor("#40FFFFFF"));
        levelPaint.setStyle(Paint.Style.STROKE);
        levelPaint.setStrokeWidth(8 * density);
        levelPaint.setStrokeCap(Paint.Cap.ROUND);
        levelPaint.setColor(Color.WHITE);
        fanPaint.setStyle(Paint.Style.FILL);
        fanPaint.setColor(Color.parseColor("#66FFFFFF"));
    }

    /**
     * The text the counted percent is written into.
     */
    public void setSizeTxt(TextView sizeTxt) {
        this.sizeTxt = sizeTxt;
    }

    public void setMemoryPercent(int memoryPercent) {
        this.memoryPercent = memoryPercent;
        this.percent = memoryPercent;
        invalidate();
    }

    public void setTargetPercent(int targetPercent) {
        this.targetPercent = targetPercent;
    }

    public void startAnim() {
        stopAnim();
        countAnimator = ValueAnimator.ofFloat(memoryPercent, targetPercent);
        countAnimator.setDuration(COUNT_MS);
        countAnimator.setInterpolator(new DecelerateInterpolator());
        countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percent = (float) animation.getAnimatedValue();
                if (sizeTxt != null) {
                    sizeTxt.setText(String.valueOf(Math.round(percent)));
                }
                invalidate();
            }
        });
        spinAnimator = ValueAnimator.ofFloat(0f, 360f);
        spinAnimator.setDuration(600);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        countAnimator.start();
        spinAnimator.start();
    }

    public void stopAnim() {
        if (countAnimator != null) {
            countAnimator.cancel();
            countAnimator = null;
        }
        if (spinAnimator != null) {
            spinAnimator.cancel();
            spinAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = trackPaint.getStrokeWidth();
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        ring.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(ring, 0, 360, false, trackPaint);
        canvas.drawArc(ring, -90, 360f * Math.max(0f, Math.min(100f, percent)) / 100f, false, levelPaint);
        float fanRadius = radius * 0.6f;
        fan.set(cx - fanRadius, cy - fanRadius, cx + fanRadius, cy + fanRadius);
        for (int blade = 0; blade < 3; blade++) {
            canvas.drawArc(fan, rotation + blade * 120f, 40f, true, fanPaint);
        }
    }
}

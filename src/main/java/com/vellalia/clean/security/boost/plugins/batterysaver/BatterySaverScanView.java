package com.vellalia.clean.security.boost.plugins.batterysaver;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Scanning animation of the battery saver: a battery outline whose charge bar fills from empty to
 * full over and over, crossed by a moving scan line, while startScan has been called and stopScan
 * has not.
 */
public class BatterySaverScanView extends View {
    private static final long CYCLE_MS = 1500L;

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF body = new RectF();
    private final RectF cap = new RectF();
    private final RectF bar = new RectF();
    private ValueAnimator animator;
    private float progress;

    public BatterySaverScanView(Context context) {
        super(context);
        init();
    }

    public BatterySaverScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BatterySaverScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(4 * density);
        outlinePaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#7CFFB2"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.parseColor("#CCFFFFFF"));
    }

    public void startScan() {
        if (isScanning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(CYCLE_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopScan() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    public boolean isScanning() {
        return animator != null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        // An upright battery, half as wide as tall, centred in the view.
        float bodyH = Math.min(h, w * 2f) * 0.9f;
        float bodyW = bodyH / 2f;
        float cx = getPaddingLeft() + w / 2f;
        float top = getPaddingTop() + (h - bodyH) / 2f + bodyH * 0.08f;
        float bottom = getPaddingTop() + (h + bodyH) / 2f;
        float stroke = outlinePaint.getStrokeWidth();
        body.set(cx - bodyW / 2f, top, cx + bodyW / 2f, bottom);
        cap.set(cx - bodyW / 5f, top - bodyH * 0.08f, cx + bodyW / 5f, top);
        float radius = bodyW / 8f;
        canvas.drawRoundRect(body, radius, radius, outlinePaint);
        canvas.drawRect(cap, fillPaint);

        float inset = stroke * 1.5f;
        float inner = body.height() - inset * 2;
        float barTop = body.bottom - inset - inner * progress;
        bar.set(body.left + inset, barTop, body.right - inset, body.bottom - inset);
        canvas.drawRect(bar, fillPaint);
        if (isScanning()) {
            canvas.drawLine(body.left + inset, barTop, body.right - inset, barTop, linePaint);
        }
    }
}

package com.vellalia.clean.security.boost.plugins.clean;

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
import android.view.animation.LinearInterpolator;

import java.util.List;

/**
 * The "cleaning" animation: a ring with a sweeping arc that turns while show() runs, and a pass
 * that fills the ring, one step per item given, then tells the CleaningListener it has finished.
 */
public class CleanningView extends View {

    public interface CleaningListener {
        void onFinished();
    }

    /** The fill takes this long, plus ITEM_MS for each item to clean. */
    private static final long BASE_MS = 2000;
    private static final long ITEM_MS = 200;
    private static final long MAX_MS = 4000;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ValueAnimator spinAnimator;
    private ValueAnimator fillAnimator;
    private float rotation;
    private float fill;
    private CleaningListener listener;

    public CleanningView(Context context) {
        this(context, null);
    }

    public CleanningView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CleanningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setColor(Color.parseColor("#40FFFFFF"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#33FFFFFF"));
    }

    /**
     * Starts the turning arc; it runs until release().
     */
    public void show() {
        if (spinAnimator != null) {
            return;
        }
        spinAnimator = ValueAnimator.ofFloat(0f, 360f);
        spinAnimator.setDuration(1000);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        spinAnimator.start();
    }

    /**
     * Fills the ring over 2 s plus 0.2 s per item (at most 4 s), then calls the listener once.
     * size is the amount being cleaned; an empty list and 0 mean there was nothing to clean.
     */
    public void show(CleaningListener listener, List items, long size) {
        this.listener = listener;
        show();
        if (fillAnimator != null) {
            fillAnimator.cancel();
        }
        int count = items == null ? 0 : items.size();
        fillAnimator = ValueAnimator.ofFloat(0f, 1f);
        fillAnimator.setDuration(Math.min(MAX_MS, BASE_MS + ITEM_MS * count));
        fillAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fill = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        fillAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                CleaningListener finished = CleanningView.this.listener;
                if (!cancelled && finished != null) {
                    CleanningView.this.listener = null;
                    finished.onFinished();
                }
            }
        });
        fillAnimator.start();
    }

    /**
     * Stops both animations; the listener is not called any more.
     */
    public void release() {
        listener = null;
        if (fillAnimator != null) {
            fillAnimator.cancel();
            fillAnimator = null;
        }
        if (spinAnimator != null) {
            spinAnimator.cancel();
            spinAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius * fill, fillPaint);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        canvas.drawArc(bounds, rotation - 90, 90, false, arcPaint);
    }
}

package com.vellalia.clean.security.boost.ailocklib.hotword.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * The pull rope hanging below the curtain: a line from the top edge down to a round pendant. While
 * animating it swings gently around the top edge to invite a pull; the curtain handles its touches.
 */
public class RopeView extends View {
    private static final float SWING_DEGREES = 6f;

    private final Paint ropePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pendantPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ObjectAnimator swing;

    public RopeView(Context context) {
        this(context, null);
    }

    public RopeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RopeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ropePaint.setColor(Color.WHITE);
        ropePaint.setStrokeWidth(2 * density);
        pendantPaint.setColor(Color.parseColor("#ff5b8def"));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Swings around the point where the rope hangs from.
        setPivotX(w / 2f);
        setPivotY(0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - ropePaint.getStrokeWidth();
        float cy = getHeight() - radius - ropePaint.getStrokeWidth();
        canvas.drawLine(cx, 0, cx, cy, ropePaint);
        canvas.drawCircle(cx, cy, radius, pendantPaint);
    }

    public void startAnimating() {
        stopAnimating();
        swing = ObjectAnimator.ofFloat(this, "rotation", -SWING_DEGREES, SWING_DEGREES);
        swing.setDuration(1200L);
        swing.setRepeatCount(ValueAnimator.INFINITE);
        swing.setRepeatMode(ValueAnimator.REVERSE);
        swing.setInterpolator(new AccelerateDecelerateInterpolator());
        swing.start();
    }

    public void stopAnimating() {
        if (swing != null) {
            swing.cancel();
            swing = null;
        }
        setRotation(0f);
    }

    /**
     * Stops the swing for good when the curtain leaves the window.
     */
    public void release() {
        stopAnimating();
        clearAnimation();
    }
}

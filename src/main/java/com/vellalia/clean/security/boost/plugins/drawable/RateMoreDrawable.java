package com.vellalia.clean.security.boost.plugins.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;

/**
 * The burst behind a rating star: short rays that shoot out from the centre and fade, once per
 * start. Nothing is drawn before start or after the burst has ended; stop clears it at once.
 */
public class RateMoreDrawable extends Drawable implements Animatable {
    private static final int RAYS = 8;
    private static final long DURATION_MS = 600L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;
    private int alpha = 255;

    public RateMoreDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void start() {
        stop();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        animator.start();
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (progress <= 0f || progress >= 1f || bounds.isEmpty()) {
            return;
        }
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float maxRadius = Math.min(bounds.width(), bounds.height()) / 2f;
        // Each ray runs from 40 % to 100 % of the way out at the end, its inner end catching up
        // with the outer one as it fades.
        float outer = maxRadius * (0.4f + 0.6f * progress);
        float inner = maxRadius * (0.3f + 0.6f * progress * progress);
        paint.setStrokeWidth(Math.max(1f, maxRadius * 0.08f));
        int baseAlpha = paint.getColor() >>> 24;
        paint.setAlpha((int) (baseAlpha * (alpha / 255f) * (1f - progress)));
        for (int i = 0; i < RAYS; i++) {
            double angle = 2 * Math.PI * i / RAYS;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            canvas.drawLine(cx + cos * inner, cy + sin * inner, cx + cos * outer, cy + sin * outer, paint);
        }
        paint.setAlpha(baseAlpha);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

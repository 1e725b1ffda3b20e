package com.vellalia.clean.security.boost.plugins.shape;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Base of the spinner shapes: a drawable that paints its content inside its draw bounds and runs
 * the animator its subclass creates. Nothing is drawn until draw bounds are set, either directly or
 * from the drawable's bounds. As an Animatable it is started and stopped by the ProgressBar that
 * shows it.
 */
public abstract class BaseDrawable extends Drawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    private int alpha = 255;
    private Rect drawBounds;
    private ValueAnimator animator;

    public abstract int getColor();

    public abstract void setColor(int color);

    protected abstract void drawContent(Canvas canvas);

    /**
     * The animator that moves this shape, or null for a still one. Its updates redraw the shape.
     */
    public abstract ValueAnimator createAnimator();

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public int getAlpha() {
        return this.alpha;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(Canvas canvas) {
        drawContent(canvas);
    }

    public Rect getDrawBounds() {
        return this.drawBounds;
    }

    public void setDrawBounds(int left, int top, int right, int bottom) {
        this.drawBounds = new Rect(left, top, right, bottom);
    }

    /**
     * The largest square centred in the given bounds, e.g. 100 by 60 gives a 60 by 60 square at
     * left 20.
     */
    public Rect getContentBounds(Rect bounds) {
        int size = Math.min(bounds.width(), bounds.height());
        int left = bounds.centerX() - size / 2;
        int top = bounds.centerY() - size / 2;
        return new Rect(left, top, left + size, top + size);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        setDrawBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void start() {
        if (this.animator == null) {
            this.animator = createAnimator();
            if (this.animator == null) {
                return;
            }
            this.animator.addUpdateListener(this);
        }
        if (!this.animator.isStarted()) {
            this.animator.start();
        }
    }

    @Override
    public void stop() {
        if (this.animator != null) {
            this.animator.end();
            this.animator = null;
        }
    }

    @Override
    public boolean isRunning() {
        return this.animator != null && this.animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidateSelf();
    }
}

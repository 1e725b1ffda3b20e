package com.vellalia.clean.security.boost.plugins.shape;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A shape made of child shapes that the subclass creates. Colour, colour filter and animation go
 * to every child, and a child that redraws redraws the group. Children get the group's content
 * bounds unless the subclass places them itself.
 */
public abstract class DrawableGroup extends BaseDrawable implements Drawable.Callback {
    private final BaseDrawable[] children;

    protected abstract BaseDrawable[] onCreateChildren();

    public DrawableGroup() {
        this.children = onCreateChildren();
        for (BaseDrawable child : this.children) {
            child.setCallback(this);
        }
    }

    public int getChildCount() {
        return this.children.length;
    }

    public BaseDrawable getChild(int index) {
        return this.children[index];
    }

    public void drawChildren(Canvas canvas) {
        for (BaseDrawable child : this.children) {
            child.draw(canvas);
        }
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawChildren(canvas);
    }

    @Override
    public int getColor() {
        return this.children.length > 0 ? this.children[0].getColor() : 0;
    }

    @Override
    public void setColor(int color) {
        for (BaseDrawable child : this.children) {
            child.setColor(color);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        for (BaseDrawable child : this.children) {
            child.setColorFilter(colorFilter);
        }
    }

    @Override
    public ValueAnimator createAnimator() {
        return null;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        Rect content = getContentBounds(bounds);
        for (BaseDrawable child : this.children) {
            child.setDrawBounds(content.left, content.top, content.right, content.bottom);
        }
    }

    @Override
    public void start() {
        super.start();
        for (BaseDrawable child : this.children) {
            child.start();
        }
    }

    @Override
    public void stop() {
        super.stop();
        for (BaseDrawable child : this.children) {
            child.stop();
        }
    }

    @Override
    public boolean isRunning() {
        for (BaseDrawable child : this.children) {
            if (child.isRunning()) {
                return true;
            }
        }
        return super.isRunning();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}

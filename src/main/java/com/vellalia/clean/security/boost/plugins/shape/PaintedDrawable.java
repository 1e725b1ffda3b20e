/*
 * Base for single-colour shapes. It keeps a base colour, folds the drawable alpha into it as
 * computedColor, and hands one shared paint to drawShape on every draw. Any style or stroke a
 * subclass sets on that paint persists into later draws.
 */
package com.vellalia.clean.security.boost.plugins.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;

public abstract class PaintedDrawable extends BaseDrawable {
    private int computedColor;
    private Paint paint;
    private int color;

    public abstract void drawShape(Canvas canvas, Paint paint);

    public PaintedDrawable() {
        // -1 has every bit set, so the default colour is opaque white.
        setColor(-1);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setColor(this.computedColor);
    }

    @Override
    public int getColor() {
        return this.color;
    }

    @Override
    public void setColor(int color) {
        this.color = color;
        updateColor();
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        updateColor();
    }

    // scales the color's alpha by the drawable's alpha
    private void updateColor() {
        int alpha = getAlpha();
        // Maps 0..255 onto 0..256, so full alpha becomes 256 and the shift by 8 leaves the
        // colour's alpha unchanged.
        int a = alpha + (alpha >> 7);
        // At drawable alpha 128, a is 129, so a colour alpha of 255 becomes (129*255)>>8 = 128.
        this.computedColor = ((a * (this.color >>> 24)) >> 8) << 24;
        // Keeps the low 24 RGB bits of the base colour under the new alpha.
        this.computedColor |= (this.color << 8) >>> 8;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.paint.setColorFilter(cf);
    }

    @Override
    protected final void drawContent(Canvas canvas) {
        // Reapplied on every draw so that alpha or colour changes since the last draw take effect.
        this.paint.setColor(this.computedColor);
        drawShape(canvas, this.paint);
    }
}

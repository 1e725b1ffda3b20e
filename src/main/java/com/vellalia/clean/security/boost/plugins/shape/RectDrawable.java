/*
 * Draws the draw bounds as a rectangle with the inherited paint, draws nothing before bounds are
 * set, and supplies no animator.
 */
package com.vellalia.clean.security.boost.plugins.shape;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

public class RectDrawable extends PaintedDrawable {
    @Override
    public void drawShape(Canvas canvas, Paint paint) {
        if (getDrawBounds() != null) {
            canvas.drawRect(getDrawBounds(), paint);
        }
    }

    @Override
    public ValueAnimator createAnimator() {
        return null;
    }
}

/*
 * Fills a circle inscribed in the draw bounds, centred, with a radius of half the shorter side,
 * and supplies no animator.
 */
package com.vellalia.clean.security.boost.plugins.shape;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

public class FillCircleDrawable extends PaintedDrawable {
    @Override
    public void drawShape(Canvas canvas, Paint paint) {
        if (getDrawBounds() != null) {
            // Bounds of 200 by 120 give a radius of 60.
            int radius = Math.min(getDrawBounds().width(), getDrawBounds().height()) / 2;
            canvas.drawCircle(getDrawBounds().centerX(), getDrawBounds().centerY(), radius, paint);
        }
    }

    @Override
    public ValueAnimator createAnimator() {
        return null;
    }
}

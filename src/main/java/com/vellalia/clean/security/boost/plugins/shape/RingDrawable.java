/*
 * Strokes a circle inscribed in the draw bounds with a line width that grows with its size, and
 * supplies no animator.
 */
package com.vellalia.clean.security.boost.plugins.shape;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

public class RingDrawable extends PaintedDrawable {
    @Override
    public void drawShape(Canvas canvas, Paint paint) {
        if (getDrawBounds() != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1.0f);
            int radius = Math.min(getDrawBounds().width(), getDrawBounds().height()) / 2;
            // Integer division: radius 90 gives 90/12 = 7, then 7/3 = 2 px; below radius 36 the
            // width is 0, which Android draws as a hairline.
            paint.setStrokeWidth((radius / 12) / 3);
            canvas.drawCircle(getDrawBounds().centerX(), getDrawBounds().centerY(), radius, paint);
        }
    }

    @Override
    public ValueAnimator createAnimator() {
        return null;
    }
}

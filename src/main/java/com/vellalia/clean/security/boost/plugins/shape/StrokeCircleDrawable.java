/*
 * Strokes a 5 px circle inside the draw bounds at 98 percent of the inscribed radius, and supplies
 * no animator.
 */
package com.vellalia.clean.security.boost.plugins.shape;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

public class StrokeCircleDrawable extends PaintedDrawable {
    private float scale = 0.98f;

    @Override
    public void drawShape(Canvas canvas, Paint paint) {
        if (getDrawBounds() != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5.0f);
            int radius = Math.min(getDrawBounds().width(), getDrawBounds().height()) / 2;
            // Bounds 200 wide give a radius of 100, drawn at 98, so the stroke's outer edge sits
            // at 100.5 px.
            canvas.drawCircle(getDrawBounds().centerX(), getDrawBounds().centerY(), radius * this.scale, paint);
        }
    }

    @Override
    public ValueAnimator createAnimator() {
        return null;
    }
}

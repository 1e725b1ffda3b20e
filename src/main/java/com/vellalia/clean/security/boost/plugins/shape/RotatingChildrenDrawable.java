/*
 * Lays out children as copies spaced evenly around a circle. Every child gets the same box at the
 * top centre of the content bounds, and drawing rotates the canvas about the bounds centre by an
 * equal share of 360 degrees before each child.
 */
package com.vellalia.clean.security.boost.plugins.shape;

import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class RotatingChildrenDrawable extends DrawableGroup {
    @Override
    public void drawChildren(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            BaseDrawable child = getChild(i);
            int save = canvas.save();
            // The step uses integer division: 4 children get 0, 90, 180 and 270 degrees, and 7 get
            // 0, 51, 102 and so on.
            canvas.rotate((i * 360) / getChildCount(), getBounds().centerX(), getBounds().centerY());
            child.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    @Override
    protected void onBoundsChange(Rect r) {
        super.onBoundsChange(r);
        Rect b = getContentBounds(r);
        // The width times pi over about 3.6, shared among the children, gives each box's
        // half-width: width 360 with 4 children gives 314.15/4, so aw is 78 and each box is 156 px
        // square.
        int aw = (int) (((b.width() * 3.141592653589793d) / 3.5999999046325684d) / getChildCount());
        int childLeft = b.centerX() - aw;
        int childRight = b.centerX() + aw;
        for (int i = 0; i < getChildCount(); i++) {
            getChild(i).setDrawBounds(childLeft, b.top, childRight, b.top + (2 * aw));
        }
    }
}

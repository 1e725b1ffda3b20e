package com.vellalia.clean.security.boost.util;

import android.graphics.Point;

public class ArcGeometry {

    /**
     * The point on the circle around (centerX, centerY) at angleDegrees, counted clockwise on
     * screen from the positive x axis (90 is straight below the centre).
     */
    public static Point getArcPoint(int centerX, int centerY, int radius, float angleDegrees) {
        double radians = Math.toRadians(angleDegrees);
        int x = (int) Math.round(centerX + radius * Math.cos(radians));
        int y = (int) Math.round(centerY + radius * Math.sin(radians));
        return new Point(x, y);
    }
}

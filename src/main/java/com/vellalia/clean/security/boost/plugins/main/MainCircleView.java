/*
 * CircleView with added constructors and private blue, orange and red colors, each paired with a
 * two-color sweep gradient centered for a 400-pixel size. No method is overridden, so all
 * measuring and drawing comes from CircleView.
 */
package com.vellalia.clean.security.boost.plugins.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SweepGradient;
import android.util.AttributeSet;

import com.vellalia.clean.security.boost.plugins.device.CircleView;

public class MainCircleView extends CircleView {

    private final int size = 400;
    private final int blueColor = Color.parseColor("#07bdff");
    private final int orangeColor = Color.parseColor("#e75800");
    private final int redColor = Color.parseColor("#ff0000");
    /**
     * size / 2 is integer division giving 200, so each gradient sweeps from its first color to its
     * second once around (200,200).
     */
    private final SweepGradient blueGradient = new SweepGradient(size / 2, size / 2,
            blueColor, Color.parseColor("#00ffdb"));
    private final SweepGradient orangeGradient = new SweepGradient(size / 2, size / 2,
            orangeColor, Color.parseColor("#ffdb11"));
    private final SweepGradient redGradient = new SweepGradient(size / 2, size / 2,
            redColor, Color.parseColor("#ff009e"));

    public MainCircleView(Context context) {
        super(context);
    }

    public MainCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}

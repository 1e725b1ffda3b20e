/*
 * Draws a stroked oval outline. Its horizontal and vertical radii, stroke width and color each
 * have a get/set pair, and each setter redraws. Unlike the circle view, it takes whatever size the
 * parent's measure specs give. The oval's box is centered horizontally but placed 50 pixels below
 * the vertical middle. That box spans half a Y radius above that point and one and a half Y radii
 * below it.
 */
package com.vellalia.clean.security.boost.plugins.giftbox.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.vellalia.clean.security.boost.plugins.giftbox.anim.GiftBoxIds;

public class RippleAnimView extends View {

    private float w = 50;
    private float h = 50;
    private Paint mPaint;
    private Context context;
    private float circleCenterX = 0;
    private float circleCenterY = 0;
    /**
     * These pixel radii are used until the setters change them.
     */
    private float circleRadiusX = 25;
    private float circleRadiusY = 10;
    private DisplayMetrics dm;
    private float strokeWidth = 2;
    private float left = 0;
    private float top = 0;
    private float right = 0;
    private float bottom = 0;
    public int paintColor;

    public RippleAnimView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RippleAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public RippleAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        if(context != null){
            dm = new DisplayMetrics();
            dm = context.getApplicationContext().getResources().getDisplayMetrics();
            strokeWidth = dm.density;
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // STROKE style draws only the outline, and strokeWidth sets its thickness at draw time.
        mPaint.setStyle(Paint.Style.STROKE);
        strokeWidth = 2;
        paintColor = getResources().getColor(GiftBoxIds.colorIds[0]);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are taken as is in every mode, so wrap_content receives the parent's full
        // available size.
        w = MeasureSpec.getSize(widthMeasureSpec);
        h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) w, (int) h);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        circleCenterX = w / 2;
        // The 50 is raw pixels and is not scaled by density.
        circleCenterY = h / 2 + 50;

        // With w = 200, h = 100 and the default radii, the center point is (100,100) and the box
        // is 75,95 to 125,115. The oval is therefore 50 by 20, and its own center sits at y = 105.
        left = circleCenterX - circleRadiusX;
        top = circleCenterY - circleRadiusY * 0.5f;
        right = circleCenterX + circleRadiusX;
        bottom = circleCenterY + circleRadiusY * 1.5f;
        // A new RectF is allocated on every draw, which is why the DrawAllocation lint check is
        // suppressed above.
        RectF rect = new RectF(left, top, right, bottom);

        // Width and color are applied here, so a setter's new value shows on the draw its
        // invalidate() triggers.
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(paintColor);
        canvas.drawOval(rect, mPaint);
    }

    public float getMRippleRadiusX() {
        return circleRadiusX;
    }

    public void setMRippleRadiusX(float rippleRadius) {
        this.circleRadiusX = rippleRadius;
        invalidate();
    }

    public float getMRippleRadiusY() {
        return circleRadiusY;
    }

    public void setMRippleRadiusY(float rippleRadius) {
        this.circleRadiusY = rippleRadius;
        invalidate();
    }

    public int getMPaintColor() {

        return paintColor;
    }

    public void setMPaintColor(int paintColor) {
        this.paintColor = paintColor;
        invalidate();
    }

    public float getMStrokeWidth() {
        return strokeWidth;
    }

    public void setMStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }
}

/*
 * Draws a filled, anti-aliased circle sized at one eighth of the screen width, whatever the layout
 * asks for. The fill starts as the first gift-box theme color. setMPaintColor changes the fill and
 * redraws. The get/set pair has the shape an ObjectAnimator looks for when driving the
 * "mPaintColor" property by name.
 */
package com.vellalia.clean.security.boost.plugins.giftbox.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.vellalia.clean.security.boost.plugins.giftbox.anim.GiftBoxIds;

public class CircleAnimView extends View {

    /**
     * The 50-pixel defaults stay in effect only when the context is null.
     */
    private float w = 50;
    private float h = 50;
    private Paint mPaint;
    private float mOvalCenterX = 0;
    private float mOvalCenterY = 0;
    private Context context;
    public int paintColor;
    private DisplayMetrics dm;
    private float mRadius = 0;

    public CircleAnimView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CircleAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CircleAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        if(context != null){
            dm = new DisplayMetrics();
            dm = context.getApplicationContext().getResources().getDisplayMetrics();
            // Integer division happens before the float assignment, for example 1080 / 8 = 135 and
            // 1087 / 8 = 135.
            w = dm.widthPixels / 8;
            h = w;
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        paintColor = getResources().getColor(GiftBoxIds.colorIds[0]);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are ignored, so layout_width and layout_height do not change
        // the size.
        setMeasuredDimension((int) w, (int) h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The radius is w / 2 around the center (w/2, h/2), so the circle touches all four edges
        // because h equals w.
        mOvalCenterX = w / 2;
        mOvalCenterY = h / 2;
        mRadius = w / 2;

        mPaint.setColor(paintColor);
        canvas.drawCircle(mOvalCenterX, mOvalCenterY, mRadius, mPaint);
    }

    public int getMPaintColor() {

        return paintColor;
    }

    public void setMPaintColor(int paintColor) {
        this.paintColor = paintColor;
        invalidate();
    }


}

/*
 * Draws a ring of short tick marks whose coverage grows with a progress value of 0 to 100.
 * onMeasure forces a square size and computes the ring's rectangle, inset by half the wider stroke
 * so the stroke stays inside the view. onDraw turns progress into an angle and draws ticks only
 * when animType is animTypeArc. setProgress drives the drawing because it also invalidates the
 * view.
 */
package com.vellalia.clean.security.boost.plugins.scanpreanim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.vellalia.clean.security.boost.R;

/**
 * 构造方法和其他需要的额外参数自定义
 */
public class ScanPrepareInnerCircleViewAndAnim extends View {
    //定义动画类型
    public final int animTypeNone = 0;
    public final int animTypeArc = 1;
    /**
     * Read by onDraw through getANIM_TYPE; it starts as animTypeNone, which draws nothing.
     */
    public int animType;
    //绘制圆形的矩形
    private RectF arcRect;
    private RectF circleRect;
    private Paint paint;
    private float progress;
    private float arcInset;
    /**
     * Degrees between successive ticks; each tick is 0.5 degrees long.
     */
    private float arcStep;

    //自定义的参数
    private float progressBarWidth;
    private float backgroundProgressBarWidth;//绘制线条宽度
    private float boundsInset;//整个View的Padding
    private int backgroundColor;
    private int color;

    public ScanPrepareInnerCircleViewAndAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        animType = animTypeNone;
        progress=0;
        arcInset=0;
        progressBarWidth = getResources().getDimension(R.dimen.layout_dimens_2);
        backgroundProgressBarWidth = getResources().getDimension(R.dimen.layout_dimens_8);
        boundsInset = 0;
        color = Color.BLACK;
        backgroundColor = getResources().getColor(R.color.color_66ffffff);
        // With a 3 degree step, each progress unit (3.6 degrees) adds just over one tick pair.
        arcStep = 3;
        initPaints(context);
    }

    private void initPaints(Context context) {
        //初始化各个容器
        circleRect = new RectF();
        arcRect = new RectF();
        //初始化自定义属性抗锯齿
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Ticks use backgroundColor at backgroundProgressBarWidth, with a red shadow offset by 2
        // and 5.
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(backgroundProgressBarWidth);
        paint.setShadowLayer(10.0f, 2.0f, 5.0f, Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: progress 50 gives 180 degrees.
        final float progressAngle = 360.0f * progress / 100; //算出角度
        //获得当前动画的风格，设置绘制图形的样式
        switch (getANIM_TYPE()) {
            case animTypeArc:
                float arcStart = -180;
                // The int counter is compared with a float, so partial steps round up; progress 50
                // gives 180 / 3 = 60 passes, ticks from -180 to -3 and mirrors from 0 to 177,
                // which already rings the whole circle, and higher progress redraws the same
                // spots.
                for (int i = 0; i < (progressAngle / arcStep); i++) { //每步绘制一个小点及其反方向镜像的小点
                    canvas.drawArc(arcRect, arcStart, 0.5f, false, paint);
                    canvas.drawArc(arcRect, arcStart+180, 0.5f, false, paint);
                    arcStart += arcStep;
                }
                break;

            case animTypeNone:
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //根据最小值和MeasureSpec确定尺寸
        final int minWidth = getSuggestedMinimumWidth();
        final int minHeight = getSuggestedMinimumHeight();

        // getDefaultSize returns the spec size for AT_MOST and EXACTLY and the suggested minimum
        // for UNSPECIFIED.
        final int defaultWidth = getDefaultSize(minWidth, widthMeasureSpec);
        final int defaultHeight = getDefaultSize(minHeight, heightMeasureSpec);

        int imageSize = Math.min(defaultWidth, defaultHeight);

        //强制width和height成为正方形
        setMeasuredDimension(imageSize, imageSize);

        //确定绘制动画的矩形
        int currentHeight = imageSize, currentWidth = imageSize;
        // Example: a 200 px square with stroke widths 2 and 8 gives maxSize 8 and a rectangle from
        // 4 to 196 on both axes.
        float maxSize = 0;
        maxSize = (progressBarWidth > backgroundProgressBarWidth) ? progressBarWidth : backgroundProgressBarWidth;

        // 计算该视图的绘制区域
        final float arcLeft = (maxSize / 2f + 0 + boundsInset);
        final float arcTop = (maxSize / 2f + 0 + boundsInset);
        final float arcRight = (currentWidth - (maxSize / 2f) - boundsInset);
        final float arcBottom = (currentHeight - (maxSize / 2f) - boundsInset);

        // With arcInset at 0, arcRect equals circleRect.
        circleRect.set(arcLeft, arcTop, arcRight, arcBottom);
        //内缩arcInset后的绘制区域
        arcRect.set(arcLeft + arcInset, arcTop + arcInset, arcRight - arcInset, arcBottom - arcInset);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float newProgress) {
        // Values above 100 are capped; negatives pass through and give a negative angle, so onDraw
        // draws no ticks.
        progress=newProgress<=100?newProgress:100;
        invalidate();
    }

    public int getANIM_TYPE() {
        return animType;
    }

    /**
     * Does not invalidate, so the new type shows on the next redraw, such as the one setProgress
     * triggers.
     */
    public void setANIM_TYPE(int ANIM_TYPE) {
        this.animType = ANIM_TYPE;
    }

    public float getProgressBarWidth() {
        return progressBarWidth;
    }

    public float getBackgroundProgressBarWidth() {
        return backgroundProgressBarWidth;
    }

    public int getColor() {
        return color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}

/*
 * Draws one filled half of a disc, either the left or the right half. The side is chosen by the
 * first attribute of the shell_view styleable, read at construction. The disc's diameter is one
 * eighth of the screen width, and the measured width is half of that, so the view holds exactly
 * one half. Any side value other than "LEFT" or "RIGHT", including none, draws the left half. The
 * fill starts as the first gift-box theme color, and setMPaintColor changes it and redraws.
 */
package com.vellalia.clean.security.boost.plugins.giftbox.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.giftbox.anim.GiftBoxIds;

public class ShellAnimView extends View {

    private float w = 50;
    private float h = 50;
    private Paint mPaint;
    public int paintColor;
    private float mOvalCenterX = 0;
    private float mOvalCenterY = 0;
    private Context context;
    private RectF arcRect;
    private final String leftValue = "LEFT";
    private final String rightValue = "RIGHT";
    private String side = leftValue;
    private DisplayMetrics dm;
    private float left = 0;
    private float top = 0;
    private float right = 0;
    private float bottom = 0;


    public ShellAnimView(Context context) {
        super(context);
        this.context = context;
        // With null attrs, obtainStyledAttributes returns no values, so side becomes null and
        // onDraw takes the fallback branch.
        init(context, null);
    }

    public ShellAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public ShellAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if(this.context != null){
            dm = new DisplayMetrics();
            dm = this.context.getApplicationContext().getResources()
                    .getDisplayMetrics();
            w = dm.widthPixels / 8;
            h = w;
        }
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.shell_view);
        // Index 0 is the first attribute in R.styleable.shell_view. The value is later compared
        // case-sensitively against "LEFT" and "RIGHT".
        side = array.getString(0);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        paintColor = getResources().getColor(GiftBoxIds.colorIds[0]);
        // The array is recycled only after the string has been copied into side.
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The cast applies before the division: a 1080-pixel screen gives w = h = 135, and the
        // measured size is 67 by 135.
        setMeasuredDimension((int) w / 2, (int) h);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mOvalCenterX = w / 2;
        mOvalCenterY = h / 2;
        left = 0;
        top = 0;
        right = w / 2 + w / 2;
        bottom = h / 2 + h / 2;
        mPaint.setColor(paintColor);
        // drawArc angles run clockwise from 3 o'clock. Starting at 90 (bottom) and sweeping 180
        // through 9 o'clock fills the left half, and useCenter = true closes it as a wedge.
        if (leftValue.equals(side)) {
            left = 0;
            top = 0;
            right = w / 2 * 2;
            bottom = h / 2 * 2;
            arcRect = new RectF(left, top, right, bottom);
            canvas.drawArc(arcRect, 90, 180, true, mPaint);

        } else if (rightValue.equals(side)) {
            // The box from -w/2 to w/2 centers the disc on x = 0. Sweeping from 270 (top) through
            // 0 to 90 puts the right half at x 0 to w/2, inside the half-width view.
            left = -w / 2;
            top = 0;
            right = w / 2;
            bottom = h / 2 * 2;
            arcRect = new RectF(left, top, right, bottom);
            canvas.drawArc(arcRect, 270, 180, true, mPaint);

        } else {
            // The fallback branch draws the same left half as the "LEFT" case.
            left = 0;
            top = 0;
            right = w / 2 + w / 2;
            bottom = h / 2 + h / 2;
            arcRect = new RectF(left, top, right, bottom);
            mOvalCenterX = w / 2;
            canvas.drawArc(arcRect, 90, 180, true, mPaint);
        }
    }

    public void setMPaintColor(int paintColor) {
        this.paintColor = paintColor;
        invalidate();
    }

}

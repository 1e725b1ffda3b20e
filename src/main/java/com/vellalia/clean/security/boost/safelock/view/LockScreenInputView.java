/*
 * Draws one circular indicator for a lock-screen password entry. Normally it shows a centred
 * empty-dot bitmap; after setLockApp(true) it shows a filled circle in the tint colour. The
 * constructor decodes both dot bitmaps, records the larger width and height for measuring, and
 * builds a colour filter from the static tintColor. applyTheme replaces that colour and rebuilds
 * the filter. onMeasure keeps the view at least bitmap-sized, playPulseAnimation briefly enlarges
 * it, and the bitmaps are recycled when the view leaves the window.
 */
package com.vellalia.clean.security.boost.safelock.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vellalia.clean.security.boost.R;

public class LockScreenInputView extends ImageView {

    /**
     * Larger of the two dot bitmaps' widths. With the height below, it sets both the minimum
     * measured size and the centring offset in onDraw; it stays 0 if both decodes return null.
     */
    private int bitmapWidth;
    private int bitmapHeight;
    private Paint bitmapPaint = new Paint();
    private Paint circlePaint = new Paint();
    private Bitmap filledDotBitmap = null;
    private Bitmap emptyDotBitmap = null;
    /**
     * Static, so one value is shared by every instance; another instance only picks up a change
     * when its own updateColorFilter runs.
     */
    public static int tintColor = Color.WHITE;
    private ColorMatrixColorFilter colorFilter;
    private int measuredWidth, measuredHeight;
    private Context context;
    private boolean lockApp = false;

    public LockScreenInputView(Context context) {
        this(context, null);
    }

    public LockScreenInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
        this.context = context;
        filledDotBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.applock_number_password_dot_fill_white);
        emptyDotBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.applock_number_password_dot_empty_white);

        if (filledDotBitmap != null) {
            bitmapWidth = filledDotBitmap.getWidth();
            bitmapHeight = filledDotBitmap.getHeight();
        }

        if (emptyDotBitmap != null) {
            // Keeps the maximum of both bitmaps, e.g. a 24x24 fill dot and a 28x26 empty dot give
            // 28x26.
            bitmapWidth = bitmapWidth < emptyDotBitmap.getWidth() ? emptyDotBitmap.getWidth() : bitmapWidth;
            bitmapHeight = bitmapHeight < emptyDotBitmap.getHeight() ? emptyDotBitmap.getHeight() : bitmapHeight;
        }

        updateColorFilter();
    }

    /**
     * Grows to 1.5x over 250 ms and shrinks back over another 250 ms after a 50 ms delay, so one
     * pulse takes about 550 ms; X and Y scale together in each half.
     */
    public void playPulseAnimation() {
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.5f);
        scaleX1.setDuration(250);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.5f);
        scaleY1.setDuration(250);

        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(this, "scaleX", 1.5f, 1f);
        scaleX2.setDuration(250);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(this, "scaleY", 1.5f, 1f);
        scaleY2.setDuration(250);


        AnimatorSet animSet = new AnimatorSet();
        animSet.play(scaleX1).with(scaleY1);
        // after(scaleX1) chains the shrink phase to the end of the grow phase.
        animSet.play(scaleX2).with(scaleY2).after(scaleX1);
        animSet.setStartDelay(50);
        animSet.start();
    }

    private void updateColorFilter() {
        // A 4x5 colour matrix with only diagonal entries 0, 6, 12 and 18 set and zero offsets, so
        // each output channel is the source channel times tint over the matching channel of
        // 0xfff0f0f0 (240 for RGB, 255 for alpha); a white tint scales colour by 255/240, about
        // 1.06, and leaves alpha at 1.
        float[] color = new float[20];
        color[0] = (float) Color.red(tintColor) / Color.red(0xfff0f0f0);
        color[6] = (float) Color.green(tintColor) / Color.green(0xfff0f0f0);
        color[12] = (float) Color.blue(tintColor) / Color.blue(0xfff0f0f0);
        color[18] = (float) Color.alpha(tintColor) / Color.alpha(0xfff0f0f0);
        colorFilter = new ColorMatrixColorFilter(color);
        bitmapPaint.setColorFilter(colorFilter);
        circlePaint.setColor(tintColor);
    }

    public void applyTheme(boolean isLight) {

        if (isLight) {
            tintColor = ContextCompat.getColor(getContext(), R.color.common_white_color);
        } else {
            tintColor = ContextCompat.getColor(getContext(), R.color.common_txt_color);
        }
        // The filter is rebuilt before invalidating so the requested redraw already uses the new
        // colour.
        updateColorFilter();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = getSuggestedMinimumWidth();
        int desiredHeight = getSuggestedMinimumHeight();
        measuredWidth = measureSize(widthMeasureSpec, desiredWidth);
        measuredHeight = measureSize(heightMeasureSpec, desiredHeight);
        // The bitmap size wins even over an EXACTLY spec, e.g. an exact 20 px with a 28 px dot
        // measures 28 px.
        measuredWidth = Math.max(measuredWidth, bitmapWidth);
        measuredHeight = Math.max(measuredHeight, bitmapHeight);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private int measureSize(int measureSpec, int desiredSize) {

        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // UNSPECIFIED takes the desired size, AT_MOST caps it at the spec (spec 50, desired 80
        // gives 50), and EXACTLY or any other mode takes the spec size.
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = desiredSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(specSize, desiredSize);
                break;
            case MeasureSpec.EXACTLY:
            default:
                result = specSize;
                break;
        }

        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Any exception while drawing is caught and ignored, leaving this frame without the
        // indicator.
        try {
            if (lockApp) {
                circlePaint.setStyle(Paint.Style.FILL);
                circlePaint.setAntiAlias(true);
                // The circle's diameter equals the measured width, and its centre sits at half
                // that width on both axes.
                canvas.drawCircle(
                        measuredWidth / 2f,
                        measuredWidth / 2f,
                        measuredWidth / 2f,
                        circlePaint);

            } else {
                canvas.drawBitmap(emptyDotBitmap, (measuredWidth - bitmapWidth) / 2f, (measuredHeight - bitmapHeight) / 2f, bitmapPaint);
            }
        } catch (Exception e) {
        }
    }

    public void setLockApp(boolean lockApp) {
        this.lockApp = lockApp;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Bitmaps are decoded only in the constructor, so after this they stay null for this
        // instance.
        recycleBitmaps();
    }

    private void recycleBitmaps() {
        if (filledDotBitmap != null) {
            filledDotBitmap.recycle();
            filledDotBitmap = null;
        }

        if (emptyDotBitmap != null) {
            emptyDotBitmap.recycle();
            emptyDotBitmap = null;
        }
    }

}

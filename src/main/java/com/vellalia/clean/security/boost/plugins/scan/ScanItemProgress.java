/*
 * Draws a circular progress ring with three parts: an optional faint full track, a white arc
 * growing clockwise from twelve o'clock in proportion to progress over max, and an optional thumb
 * dot at the arc's end. Progress is set directly or animated by a ValueAnimator, whose updates
 * write the field and invalidate. Colours and widths are read in onDraw, so setters that do not
 * invalidate take effect on the next redraw.
 */
package com.vellalia.clean.security.boost.plugins.scan;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.util.DisplayUtil;

public class ScanItemProgress extends View {

    private int max = 100;
    private float progress = 0;
    private Paint circlePaint = new Paint();
    private Paint thumbPaint = new Paint();

    private int trackColor = android.graphics.Color.parseColor("#3effffff");
    private int primaryColor = android.graphics.Color.parseColor("#ffffff");
    private int thumbColor = ContextCompat.getColor(SpeedApplication.getInstance(), R.color.common_safe_scan_item_color);

    private float circleWidth = DisplayUtil.dpToPx(getContext(), 3.0f);
    private RectF arcRect = new RectF();

    private boolean thumbEnabled = true;

    private boolean showBg = false;
    private ValueAnimator animator;

    public ScanItemProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ScanItemProgress(Context context) {
        this(context, null);
    }

    public boolean isThumbEnabled() {
        return thumbEnabled;
    }

    public void setThumbEnabled(boolean isThumbEnabled) {
        this.thumbEnabled = isThumbEnabled;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // Negative values clamp to 0. With a max of 0, getRateOfProgress divides by zero in float
        // and gives Infinity or NaN rather than an exception.
        this.max = max < 0 ? 0 : max;
    }

    public void setProgressImmediately(float progress) {
        if (this.progress != progress) {
            this.progress = progress;
            invalidate();
        }
    }

    public void animateProgress(float progress, long duration) {
        Log.i("devlog", "set progress " + progress + "duration " + duration);
        // The old animator's values are pinned to the current progress before end(), so it
        // finishes where it stands instead of jumping to its old target. Example: at 40 on the way
        // to 100, a call with 70 ends the old animation at 40 and animates from 40 to 70.
        if (animator != null) {
            animator.setFloatValues(this.progress);
            animator.end();
        }

        animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ScanItemProgress.this.progress = value;
                invalidate();
            }
        });
        animator.start();
    }

    public void setShowBg(boolean showBg) {
        this.showBg = showBg;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Sets the track colour drawn when showBg is true. Super is not called, so the view's own
     * background stays as it was, and no redraw is requested.
     */
    @Override
    public void setBackgroundColor(int color) {
        this.trackColor = color;
    }

    public void setPrimaryColor(int color) {
        this.primaryColor = color;
    }

    public void setCircleWidth(float circleWidth) {
        this.circleWidth = circleWidth;
    }

    public void setThumbColor(int thumbColor) {
        this.thumbColor = thumbColor;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int x = getWidth() / 2;
        int y = getHeight() / 2;

        int radius = x < y ? x : y;
        // Worked geometry for a 100 by 100 view with a circleWidth of 8: radius 50, thumbRadius 6
        // and circleRadius 44. The track and the arc both use radius 38, which leaves room for the
        // thumb, drawn with radius 8, to stay inside the view.
        float thumbRadius = circleWidth / 2 * 1.5f;
        int circleRadius = (int) (radius - thumbRadius);


        circlePaint.setColor(trackColor);
        circlePaint.setDither(true);
        circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setAntiAlias(true);
        circlePaint.setStrokeWidth(circleWidth);
        circlePaint.setStyle(Paint.Style.STROKE);

        if (showBg) {
            canvas.drawCircle(x, y, circleRadius - thumbRadius, circlePaint);
        }

        // Thumb position before it is rotated by the progress angle
        float thumbx = (float) (x + (circleRadius - thumbRadius) * Math.sin(0));
        float thumby = (float) (y - (circleRadius - thumbRadius) * Math.cos(0));


        circlePaint.setColor(primaryColor);
        arcRect.top = y - circleRadius + thumbRadius;
        arcRect.bottom = y + circleRadius - thumbRadius;
        arcRect.left = x - circleRadius + thumbRadius;
        arcRect.right = x + circleRadius - thumbRadius;
        canvas.drawArc(arcRect, -90, getRateOfProgress() * 360, false, circlePaint);

        canvas.save();

        if (isThumbEnabled()) {
            // Rotating the canvas by the sweep angle around the centre carries the thumb from
            // twelve o'clock to the arc's end. At progress 25 of 100, it turns 90 degrees to three
            // o'clock.
            canvas.rotate(getRateOfProgress() * 360, x, y);
            thumbPaint.setColor(thumbColor);
            thumbPaint.setAntiAlias(true);
            thumbPaint.setStrokeWidth(circleWidth);
            thumbPaint.setStyle(Paint.Style.FILL);
            // A filled dot in thumbColor is drawn first, then a white ring of half the stroke
            // width at the same centre and radius.
            canvas.drawCircle(thumbx, thumby, circleWidth, thumbPaint);

            thumbPaint.setColor(Color.WHITE);
            thumbPaint.setStyle(Paint.Style.STROKE);
            thumbPaint.setStrokeWidth(circleWidth * 0.5f);
            canvas.drawCircle(thumbx, thumby, circleWidth, thumbPaint);
            canvas.restore();
        }
    }

    private float getRateOfProgress() {
        return progress / max;
    }

}

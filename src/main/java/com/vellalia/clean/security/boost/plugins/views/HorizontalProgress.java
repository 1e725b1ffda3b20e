/*
 * Draws a flat horizontal progress bar as two rectangles: a full-width background and a filled
 * part sized by a 0–100 percentage. onMeasure stores the measured size that onDraw uses. Progress
 * can be set directly or animated through an ObjectAnimator that calls setProgress by reflection.
 */
package com.vellalia.clean.security.boost.plugins.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.vellalia.clean.security.boost.R;

public class HorizontalProgress extends View {

    private float progress = 0;
    /**
     * These initialisers can call getResources because field initialisers run after the View super
     * constructor has set the context.
     */
    private int color = getResources().getColor(R.color.progressbar_progress_ff30c166);
    private int backgroundColor = getResources().getColor(R.color.progressbar_bg_ffd7dbd9);
    /**
     * This height is only used until the first measure pass replaces it with the measured height.
     */
    private float height = getResources().getDimension(R.dimen.layout_dimens_3);
    private float width = 0;

    private Paint backgroundPaint;
    private Paint progressPaint;

    public HorizontalProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    private void initPaints(Context context) {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(color);
        progressPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Progress is a percentage of the measured width; for example, width 400 and progress 25
        // gives a filled width of 100.
        float rectProgressWidth = width * progress / 100;

        canvas.drawRect(0, 0, width, height, backgroundPaint);
        canvas.drawRect(0, 0, rectProgressWidth, height, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = getSuggestedMinimumHeight();
        int desiredWidth = getSuggestedMinimumWidth();

        // getDefaultSize uses the parent's size for AT_MOST and EXACTLY specs, and the suggested
        // minimum only when the spec is UNSPECIFIED.
        int height = getDefaultSize(desiredHeight, heightMeasureSpec);
        int width = getDefaultSize(desiredWidth, widthMeasureSpec);

        this.height = height;
        this.width = width;

        setMeasuredDimension(width, height);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Only the upper bound is clamped, so a value of 150 becomes 100 while a negative value is
        // kept as given.
        this.progress = progress <= 100 ? progress : 100;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        progressPaint.setColor(color);
        invalidate();
        requestLayout();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        backgroundPaint.setColor(backgroundColor);
        invalidate();
        requestLayout();
    }

    public void setProgressWithAnimation(float progress) {
        final int duration = 1500;
        animateProgress(progress, duration);
    }

    ObjectAnimator progressAnimator;

    public void animateProgress(float progress, int duration) {
        // Cancelling the previous animator keeps two animations from writing progress at the same
        // time.
        if (progressAnimator != null) progressAnimator.cancel();
        // With one target value, the animation starts from getProgress(), and each frame goes
        // through setProgress, so the 100 cap and the redraw still apply.
        progressAnimator = ObjectAnimator.ofFloat(this, "progress", progress);
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }
}

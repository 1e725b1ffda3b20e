package com.vellalia.clean.security.boost.ailocklib.screen.view.progressbar.common;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.vellalia.clean.security.boost.R;

/**
 * A horizontal progress bar with round corners: a rounded background track and, inside it, a
 * rounded progress layout whose width follows progress / max. The subclass gives the layout (with
 * a track and a progress layout) and draws the progress layout in updateProgressLayout, which gets
 * (progress layout, max, progress, total width, corner radius, padding, progress colour, reverse).
 */
public abstract class BaseRoundCornerProgressBar extends LinearLayout {
    private LinearLayout trackLayout;
    private LinearLayout progressLayout;

    private float max = 100f;
    private float progress;
    private int totalWidth;
    private int radius;
    private int padding;
    private int trackColor;
    private int progressColor;
    private boolean reverse;

    public BaseRoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public BaseRoundCornerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    private void setup(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        trackLayout = (LinearLayout) findViewById(R.id.round_corner_progress_track);
        progressLayout = (LinearLayout) findViewById(R.id.round_corner_progress_layout);
        radius = getResources().getDimensionPixelSize(R.dimen.layout_dimens_3);
        trackColor = ContextCompat.getColor(context, R.color.progressbar_bg_ffd7dbd9);
        progressColor = ContextCompat.getColor(context, R.color.progressbar_progress_ff30c166);
        initAttributes(context, attrs);
        initView();
        initListeners();
    }

    protected abstract void initAttributes(Context context, AttributeSet attrs);

    protected abstract void initView();

    protected abstract void initListeners();

    public abstract int getLayoutId();

    protected abstract void updateProgressLayout(LinearLayout progressLayout, float max, float progress,
                                                 float totalWidth, int radius, int padding,
                                                 int progressColor, boolean reverse);

    protected GradientDrawable createGradientDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        return drawable;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        totalWidth = w;
        // The new widths are set after this layout pass: a layout request made during it is dropped.
        post(new Runnable() {
            @Override
            public void run() {
                drawTrack();
                drawProgress();
            }
        });
    }

    /**
     * Progress runs from 0 to max (100); values outside are clamped.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(max, progress));
        drawProgress();
    }

    public void setProgress(int progress) {
        setProgress((float) progress);
    }

    public void setProgressColor(int color) {
        progressColor = color;
        drawProgress();
    }

    private void drawTrack() {
        GradientDrawable track = createGradientDrawable(trackColor);
        track.setCornerRadius(radius);
        setLayoutBackground(trackLayout, track);
        trackLayout.setPadding(padding, padding, padding, padding);
    }

    private void drawProgress() {
        updateProgressLayout(progressLayout, max, progress, totalWidth, radius, padding, progressColor, reverse);
    }

    @SuppressWarnings("deprecation")
    private static void setLayoutBackground(LinearLayout layout, GradientDrawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout.setBackground(drawable);
        } else {
            layout.setBackgroundDrawable(drawable);
        }
    }
}

package com.vellalia.clean.security.boost.plugins.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.animation.LinearInterpolator;

import com.vellalia.clean.security.boost.plugins.shape.BaseDrawable;

/**
 * Indeterminate spinner: a ring painted with a shader centred at (0, 0), such as a sweep gradient,
 * turning once every duration milliseconds.
 */
public class SpinGradientDrawable extends BaseDrawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int duration = 1000;
    private float rotation;

    public SpinGradientDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF8A8A8A);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setShader(Shader shader) {
        paint.setShader(shader);
        invalidateSelf();
    }

    @Override
    public int getColor() {
        return paint.getColor();
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        Rect bounds = getDrawBounds();
        if (bounds == null || bounds.isEmpty()) {
            return;
        }
        Rect content = getContentBounds(bounds);
        float stroke = content.width() / 10f;
        paint.setStrokeWidth(stroke);
        paint.setAlpha(getAlpha());
        canvas.save();
        canvas.translate(content.exactCenterX(), content.exactCenterY());
        canvas.rotate(rotation);
        canvas.drawCircle(0, 0, (content.width() - stroke) / 2f, paint);
        canvas.restore();
    }

    @Override
    public ValueAnimator createAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
            }
        });
        return animator;
    }
}

package com.vellalia.clean.security.boost.browser.historyCleanAnimation.circleAnimation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

/**
 * Shows its bitmap cut to a circle around the view's centre, with a ring on the edge. The radius
 * is the animatable property "drawableRadius"; until it is set the circle covers the whole view.
 */
public class CircleImageView extends ImageView {
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private Bitmap bitmap;
    private BitmapShader shader;
    private float drawableRadius = -1;
    private int borderWidth;

    public CircleImageView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        shader = bm == null ? null : new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapPaint.setShader(shader);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setDrawableRadius(float drawableRadius) {
        this.drawableRadius = drawableRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shader == null || bitmap.isRecycled() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The bitmap is stretched over the view, so a snapshot of another view fills it exactly.
        shaderMatrix.setScale((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        shader.setLocalMatrix(shaderMatrix);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = drawableRadius < 0 ? Math.max(getWidth(), getHeight()) : drawableRadius;
        canvas.drawCircle(cx, cy, radius, bitmapPaint);
        if (borderWidth > 0) {
            canvas.drawCircle(cx, cy, Math.max(0, radius - borderWidth / 2f), borderPaint);
        }
    }
}

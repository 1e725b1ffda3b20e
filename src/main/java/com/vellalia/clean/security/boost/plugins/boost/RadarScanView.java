/*
 * Draws a rotating radar sweep: a filled circle painted with a sweep gradient from transparent to
 * translucent white, turned by a matrix. While the view is attached, a handler task adds 10
 * degrees every 10 ms, rebuilds the matrix around the centre and invalidates, and detaching
 * removes the task. onSizeChanged supplies the centre and radius that the task and onDraw share.
 */
package com.vellalia.clean.security.boost.plugins.boost;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class RadarScanView extends View {

    private Paint paint;
    private int centerX;
    private int centerY;
    private int radius;
    private int scanColor = Color.parseColor("#55ffffff");
    private Matrix rotationMatrix;
    private int rotation;

    /**
     * Bound to the looper of the thread that builds the view, so the task runs on that thread.
     */
    private Handler handler = new Handler();

    private Runnable rotateTask = new Runnable() {
        @Override
        public void run() {
            int rotateSpeed = 10;
            // rotation keeps growing; postRotate treats 370 degrees the same as 10.
            rotation += rotateSpeed;
            rotationMatrix = new Matrix();
            rotationMatrix.postRotate(rotation, centerX, centerY);
            postInvalidate();
            // Re-posting itself keeps the loop alive until onDetachedFromWindow removes it; 10
            // degrees per 10 ms is at most about 2.8 turns a second.
            handler.postDelayed(this, 10);
        }
    };

    public RadarScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(rotateTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(rotateTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        centerX = w / 2;
        centerY = h / 2;
        // Half the shorter side, so the circle fits a view that is not square.
        radius = Math.min(w, h) / 2;
    }

    private void initialize() {
        initPaint();
        rotationMatrix = new Matrix();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(scanColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, Color.parseColor("#00000000"), Color.parseColor("#b2ffffff"));
        paint.setShader(sweepGradient);
        // The matrix pivots on the centre, so it spins the gradient's seam without moving the
        // circle.
        canvas.concat(rotationMatrix);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}

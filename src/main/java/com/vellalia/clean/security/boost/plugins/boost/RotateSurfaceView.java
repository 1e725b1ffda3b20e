/*
 * Spins a bitmap on a transparent SurfaceView, rendering on its own HandlerThread. Each tick of
 * rotateTask adds 10 degrees, rebuilds the matrix about the bitmap centre, re-posts itself after
 * frameDelay and draws a frame. The first tick and each multiple of 360 degrees are reported to
 * the callback on the main thread. surfaceCreated draws once and starts the loop, while
 * surfaceDestroyed or stopRotation removes it. The bitmap sets both the measured size and the
 * pivot, so loadImage must succeed before layout.
 */
package com.vellalia.clean.security.boost.plugins.boost;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.util.DisplayUtil;
import com.fast.android.boostlibrary.util.ThreadUtils;

public class RotateSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * -1 marks an attribute left out; both getResourceId and getFloat return it as their default.
     */
    private static int UNSET_VALUE = -1;
    private int rotationAngle;
    private Paint paint;
    private Bitmap bitmap;
    private Matrix matrix;
    private int pivotX;
    private int pivotY;
    private HandlerThread renderThread;
    private Handler renderHandler;
    private long frameDelay;

    public interface RotateCallback {
        // 每转一圈
        void onRotationCycle();
        // 第一次旋转
        void onRotationStart();
    }

    private RotateCallback rotateCallback;
    /**
     * Makes onRotationStart fire only on the first tick that finds a callback set.
     */
    private boolean startNotified;

    public RotateSurfaceView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.paint = new Paint();
        this.frameDelay = 30L;
        this.parseAttributes(context, attrs);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray t = context
                    .obtainStyledAttributes(attrs, R.styleable.RotateSurfaceView);
            final int img = t.getResourceId(0, UNSET_VALUE);
            final float widthFactor = t.getFloat(1, UNSET_VALUE);
            t.recycle();
            loadImage(img, widthFactor);
        }
        paint.setColor(0xFF0000FF);
        paint.setAntiAlias(true);

        // Putting the surface on top with a translucent format lets the cleared pixels around the
        // bitmap show what lies behind.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);

        // drawFrame and every tick of rotateTask run on this thread, not the main thread.
        this.renderThread = new HandlerThread("clean_img");
        this.renderThread.start();
        this.renderHandler = new Handler(renderThread.getLooper());
        matrix = new Matrix();
    }

    /**
     * @param imgSrc     图片资源
     * @param widthRatio 屏幕宽度占比， 如widthRatio =1/3,则图片宽度为屏幕宽度的1/3
     */
    public void loadImage(int imgSrc, float widthRatio) {
        if (imgSrc == UNSET_VALUE) {
            throw new IllegalArgumentException("img can not be null");
        }

        this.bitmap = BitmapFactory.decodeResource(getResources(), imgSrc);
        // Scales to a square of screen width times the ratio: a 1080 px screen with 0.25 gives a
        // 270 by 270 bitmap, whatever the source aspect.
        if (widthRatio != UNSET_VALUE) {
            int wanted = (int) (DisplayUtil.getScreenWidth(getContext()) * widthRatio);
            bitmap = Bitmap.createScaledBitmap(this.bitmap, wanted, wanted, false);
        }
        if (this.bitmap != null) {
            // The pivot is the bitmap centre, matching the measured size, so the image turns in
            // place.
            this.pivotX = this.bitmap.getWidth() / 2;
            this.pivotY = this.bitmap.getHeight() / 2;
        }
    }

    public void setDuration(long duration) {
        // One turn is 36 frames of 10 degrees, so duration is the time per turn: 1080 ms gives 30
        // ms frames, the default.
        this.frameDelay = duration / 36;//设置每帧画面的时长
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(this.bitmap.getWidth(), this.bitmap.getHeight());
    }

    private void drawFrame() {

        Canvas canvas = getHolder().lockCanvas();
        // lockCanvas returns null while the surface is not ready, and that frame is skipped.
        if (canvas == null) {
            return;
        }

        // Clearing to transparent erases the last frame, so rotated corners leave no trail.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(this.bitmap, matrix, paint);
        getHolder().unlockCanvasAndPost(canvas);
    }

    private Runnable rotateTask = new Runnable() {
        @Override
        public void run() {
            rotationAngle += 10;
            matrix = new Matrix();
            matrix.postRotate(rotationAngle, RotateSurfaceView.this.pivotX,
                    RotateSurfaceView.this.pivotY);
            // The next tick is scheduled before drawing, so draw time does not add to the delay.
            renderHandler.postDelayed(this, frameDelay);
            drawFrame();
            if (!startNotified && RotateSurfaceView.this.rotateCallback != null) {
                startNotified = true;
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        RotateSurfaceView.this.rotateCallback.onRotationStart();

                    }
                });

            }

            // The angle reaches a multiple of 360 every 36 ticks, at 360, 720 and so on.
            if (rotationAngle > 0 && rotationAngle % 360 == 0 && RotateSurfaceView.this.rotateCallback != null) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        RotateSurfaceView.this.rotateCallback.onRotationCycle();
                    }
                });
            }

        }
    };

    public void stopRotation() {
        renderHandler.removeCallbacks(rotateTask);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //第一次画
        drawFrame();
        renderHandler.post(rotateTask);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        //do nothing
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopRotation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (renderThread == null) {
            // A view attached again after detaching gets a new thread and handler, since
            // onDetachedFromWindow quit the old one and cleared it.
            renderThread = new HandlerThread("clean_img");
            renderThread.start();
            renderHandler = new Handler(renderThread.getLooper());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (renderThread != null) {
            // Quitting the looper discards pending ticks and ends the thread.
            renderThread.quit();
            renderThread = null;
        }
    }

    public void setOnRotateCallback(RotateCallback callback) {
        this.rotateCallback = callback;
    }

    public int getImgRotation() {
        // Gives the angle within 0..359 of the current turn.
        return rotationAngle % 360;
    }

}

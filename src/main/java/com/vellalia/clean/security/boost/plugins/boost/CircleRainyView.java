/*
 * Draws a few falling rain streaks clipped to a circle, driven by a repeating value animator.
 * onSizeChanged records the view size and seeds random drops. startAnimation runs an accelerating
 * offset from 0 to twice the height, stores it in offsetY on every frame and redraws, and reseeds
 * the drops with the stored size on each repeat. onDraw shifts every drop by offsetY only while
 * running is true, and stop clears that flag and cancels the animator.
 */
package com.vellalia.clean.security.boost.plugins.boost;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CircleRainyView extends View {

    private final int dropCount;
    private final int baseDropLength;
    private final int dropLengthRange;
    private Paint paint;
    private final Random random;
    private List<RainDrop> drops;
    private boolean running;
    private ValueAnimator animator;
    private int offsetY;

    {
        dropCount = 3;
        baseDropLength = 50;
        // Lengths fall in 50..99 from nextInt(50)+50, and onDraw triples them, so streaks are 150
        // to 297 px long.
        dropLengthRange = 50;
        random = new Random();
        running = false;
        drops = new ArrayList<>();
    }

    public CircleRainyView(Context context) {
        this(context, null);
    }

    public CircleRainyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRainyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.memory_boost_rain_color));
        paint.setAntiAlias(true);
    }

    public synchronized void start() {
        startAnimation(300);
    }

    public synchronized void startAnimation(int duration) {
        if (!running) {
            running = true;
            // The end value is read from getHeight() at this moment, so this must run after
            // layout; at height 0 the offset never moves. With height 400 the offset sweeps
            // 0..800, which carries a drop seeded at y=-400 fully past the bottom.
            animator = ValueAnimator.ofInt(0, getHeight() * 2);
            animator.setDuration(duration);
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                    // Reseeds with the size saved in onSizeChanged, so each pass shows new drops.
                    generateDrops(viewWidth, viewHeight);
                }

            });
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        // The animated value is an Integer; its text is parsed into the offset,
                        // and on failure the error is logged and the previous offset kept.
                        offsetY = Integer.parseInt(animation.getAnimatedValue().toString());
                    } catch (Exception e) {
                        LogUtil.error("View", e.getMessage());
                    }

                    postInvalidate();
                }
            });
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
        }
    }

    public synchronized void stop() {
        if (running) {
            running = false;
            if (animator != null) {
                // Removing the update listeners first stops further offset writes and redraws; a
                // later start builds a fresh animator because running is now false.
                animator.removeAllUpdateListeners();
                animator.cancel();
            }
        }
    }

    class RainDrop {
        public PointF position;
        public float length;

        public RainDrop(float x, float y, float length) {
            position = new PointF(x, y);
            this.length = length;
        }
    }

    private int viewWidth;
    private int viewHeight;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Drops are seeded before the size fields are set, so it is given the new w and h
        // directly.
        generateDrops(w, h);

        viewWidth = w;
        viewHeight = h;
    }

    private void generateDrops(int w, int h) {
        // nextInt would throw on a zero bound, so drops stay unchanged until the view has a size.
        if (w > 0 && h > 0) {
            drops.clear();
            for (int i = 0; i < dropCount; i++) {
                // x lies in [0, w) and the top y in (-h, 0], so each drop begins at or above the
                // top edge.
                RainDrop rainDrop = new RainDrop(random.nextInt(w),
                        -random.nextInt(h), random.nextInt(dropLengthRange) + baseDropLength);
                drops.add(rainDrop);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Canvases that reject clipPath throw UnsupportedOperationException; drawing then goes on
        // unclipped.
        try {
            Path path = new Path();
            // The circle's diameter equals the width and its centre is (w/2, w/2), so it sits in
            // the top square of the view.
            path.addCircle(viewWidth / 2, viewWidth / 2, viewWidth / 2, Path.Direction.CW);
            canvas.clipPath(path);
        } catch (UnsupportedOperationException ex) {
            // ignore
        }

        if (running) {
            for (int i = 0; i < drops.size(); i++) {
                RainDrop drop = drops.get(i);
                // The width is picked per drop per frame from 3..5 px, so streaks flicker in
                // thickness.
                paint.setStrokeWidth(random.nextInt(3) + 3);
                canvas.drawLine(
                        drop.position.x,
                        drop.position.y + offsetY,
                        drop.position.x,
                        drop.position.y + drop.length * 3 + offsetY,
                        paint);
            }
        }

    }
}

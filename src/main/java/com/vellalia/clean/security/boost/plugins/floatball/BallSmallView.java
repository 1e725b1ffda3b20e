package com.vellalia.clean.security.boost.plugins.floatball;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.memory.MemoryActivity;

/**
 * The floating memory ball: a round badge with the memory use in percent. It can be dragged
 * anywhere, settles at the nearer side edge when let go, and a tap opens the memory boost.
 */
public class BallSmallView extends View {

    /**
     * Size of the ball in pixels, set from the screen density when the first ball is made.
     */
    public static int WIDTH;
    public static int HEIGHT;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final WindowManager windowManager;
    private final int touchSlop;

    private WindowManager.LayoutParams params;
    private int percent;

    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;
    private boolean dragging;

    public BallSmallView(Context context) {
        super(context);
        WIDTH = HEIGHT = context.getResources().getDimensionPixelSize(R.dimen.float_ball_size);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setColor(ContextCompat.getColor(context, R.color.float_ball_text_color));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.float_ball_text_size));
        textPaint.setFakeBoldText(true);
        setPercentColor();
    }

    /**
     * The window params the ball was added with; dragging moves the window through them.
     */
    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }

    /**
     * Shows the memory use in percent. Below 50 the ball is green, below 70 yellow, else red.
     * With invalidate false the new value shows with the next drawing.
     */
    public void setAlpha(int percent, boolean invalidate) {
        if (this.percent != percent) {
            this.percent = percent;
            setPercentColor();
            if (invalidate) {
                invalidate();
            } else {
                postInvalidate();
            }
        }
    }

    private void setPercentColor() {
        int colorRes;
        if (percent < 50) {
            colorRes = R.color.notify_shortcut_progress_green;
        } else if (percent < 70) {
            colorRes = R.color.notify_shortcut_progress_yellow;
        } else {
            colorRes = R.color.notify_shortcut_progress_red;
        }
        circlePaint.setColor(ContextCompat.getColor(getContext(), colorRes));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(WIDTH, HEIGHT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(percent + "%", getWidth() / 2f, baseline, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (params == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = params.x;
                downY = params.y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    moveTo(downX + (int) dx, downY + (int) dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    moveTo(event.getRawX() < screenWidth / 2f ? 0 : screenWidth - WIDTH, params.y);
                } else {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(int x, int y) {
        params.x = x;
        params.y = y;
        if (getParent() != null) {
            windowManager.updateViewLayout(this, params);
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        MemoryActivity.start(getContext());
        return true;
    }
}

package com.vellalia.clean.security.boost.browser.main;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header that folds away as the user drags the content
 * up, and opens again on a drag down once the listener lets the layout take the touch. The
 * header's share still shown goes to the listener as an offset from 0 (folded) to 1 (open). With
 * no content the header stays open and drags are left to the children.
 */
public class StickyLayout extends LinearLayout {
    private static final int SNAP_DURATION_MS = 200;

    private View header;
    private int fullHeaderHeight;
    private int headerHeight;
    private int headerLayoutHeight;
    private boolean headerResized;
    private boolean hasContent = true;
    private OnGiveUpTouchEventListener listener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastY;
    private ValueAnimator snapAnimator;

    public StickyLayout(Context context) {
        this(context, null);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            header = getChildAt(0);
            headerLayoutHeight = header.getLayoutParams().height;
        }
    }

    public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener listener) {
        this.listener = listener;
    }

    /**
     * Without content there is nothing to make room for, so the header opens fully and stays.
     */
    public void setHasContent(boolean hasContent) {
        this.hasContent = hasContent;
        if (!hasContent && headerResized) {
            stopSnap();
            setHeaderHeight(fullHeaderHeight);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!hasContent || header == null) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopSnap();
                // While the header is untouched its own height is the full height.
                if (!headerResized) {
                    fullHeaderHeight = header.getHeight();
                    headerHeight = fullHeaderHeight;
                }
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (dy < 0 && headerHeight > 0) {
                        intercept = true;
                    } else if (dy > 0 && headerHeight < fullHeaderHeight
                            && listener != null && listener.canGiveUpTouch(ev)) {
                        intercept = true;
                    }
                }
                lastY = ev.getY();
                break;
            default:
                break;
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!hasContent || header == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight(headerHeight + Math.round(ev.getY() - lastY));
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The header settles on the nearer end: folded below half, open from half up.
                snapTo(headerHeight * 2 < fullHeaderHeight ? 0 : fullHeaderHeight);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void snapTo(int target) {
        stopSnap();
        snapAnimator = ValueAnimator.ofInt(headerHeight, target);
        snapAnimator.setDuration(SNAP_DURATION_MS);
        snapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        snapAnimator.start();
    }

    private void stopSnap() {
        if (snapAnimator != null) {
            snapAnimator.cancel();
            snapAnimator = null;
        }
    }

    private void setHeaderHeight(int height) {
        headerHeight = Math.max(0, Math.min(height, fullHeaderHeight));
        ViewGroup.LayoutParams params = header.getLayoutParams();
        // Fully open gives the header back its own height rule, so it follows later changes of
        // its content.
        headerResized = headerHeight != fullHeaderHeight;
        params.height = headerResized ? headerHeight : headerLayoutHeight;
        header.setLayoutParams(params);
        if (listener != null) {
            listener.onStickyOffset(fullHeaderHeight == 0 ? 1.0F : (float) headerHeight / fullHeaderHeight);
        }
    }

    public interface OnGiveUpTouchEventListener {
        /**
         * Whether the content lets the layout take this drag down to open the header.
         */
        boolean canGiveUpTouch(MotionEvent ev);

        /**
         * The share of the header shown, 1.0 when fully open.
         */
        void onStickyOffset(float offset);
    }
}

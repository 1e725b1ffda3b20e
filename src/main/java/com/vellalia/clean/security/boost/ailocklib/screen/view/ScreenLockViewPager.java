/*
 * A ViewPager whose swiping can be switched off. While pagingEnabled is false, both touch hooks
 * return false without calling the superclass, so the pager neither intercepts nor consumes
 * gestures, but its children still get touches.
 */
package com.vellalia.clean.security.boost.ailocklib.screen.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScreenLockViewPager extends ViewPager {
    /**
     * Starts true, so the pager behaves normally until setPagingEnabled(false).
     */
    private boolean pagingEnabled = true;

    public ScreenLockViewPager(Context context) {
        super(context);
    }

    public ScreenLockViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);

    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
}

/*
 * ViewPager that slows page-change scrolls to 500 ms by swapping in a DurationScroller through
 * reflection. It declines to intercept touches in two cases. The first is a rightward drag on the
 * first page. The second is any event while the attached drawer is even partly open. The drawer
 * offset comes from a listener that setDrawerLayout installs, so without that call only the
 * first-page rule applies.
 */
package com.vellalia.clean.security.boost.plugins.main;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vellalia.clean.security.boost.plugins.device.DurationScroller;

import java.lang.reflect.Field;

public class MainViewPager extends ViewPager {

    private int touchStartX;
    private float drawerSlideOffset;
    private DrawerLayout drawerLayout;

    public MainViewPager(Context context) {
        this(context, null);
    }

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // The field is found by its private name. If it is absent or cannot be set, the
            // exception is swallowed and the default scroller stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            DurationScroller scroller = new DurationScroller(context);
            scroller.setScrollDuration(500);
            field.set(this, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean b;
        try {
            if (getCurrentItem() == 0) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The down position is recorded only while page 0 is showing, so MOVE can
                        // measure the drag from it.
                        touchStartX = (int) ev.getX();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // 向右滑动
                        int touchX = (int) (ev.getX() - touchStartX);
                        // For example, DOWN at x = 100 and MOVE at x = 130 give 30, so the pager
                        // returns false and skips super. ViewPager's own drag tracking then does
                        // not see that move.
                        if (touchX > 0) {
                            return false;
                        }
                        break;

                    default:
                        break;
                }
            }

            // The slide offset runs from 0 (closed) to 1 (open), so any value above 0 keeps the
            // pager from stealing the gesture.
            if (drawerLayout != null && drawerSlideOffset > 0) {
                b = false;
            } else {
                b = super.onInterceptTouchEvent(ev);
            }
            return b;
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the checks or from super is treated as not
            // intercepting.
            return false;
        }
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        // The listener is added rather than replaced, so each call to setDrawerLayout registers
        // another one.
        this.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                MainViewPager.this.drawerSlideOffset = slideOffset;
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

}

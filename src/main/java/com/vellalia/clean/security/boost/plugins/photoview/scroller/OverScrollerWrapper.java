/*
 * Adapts android.widget.OverScroller to the AbstractScroller interface by passing each call
 * straight through, including the overscroll distances of fling.
 */
package com.vellalia.clean.security.boost.plugins.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OverScrollerWrapper extends AbstractScroller {
    protected final OverScroller overScroller;
    private boolean flingPending = false;

    public OverScrollerWrapper(Context context) {
        overScroller = new OverScroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        // When the flag is set, one offset computation is spent before the one whose result is
        // returned. The flag is then cleared, so this happens once.
        if (flingPending) {
            overScroller.computeScrollOffset();
            flingPending = false;
        }
        return overScroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX,
                      int overY) {
        // overX and overY let the fling run past the min and max bounds by that many pixels before
        // it springs back.
        overScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean finished) {
        overScroller.forceFinished(finished);
    }

    @Override
    public boolean isFinished() {
        return overScroller.isFinished();
    }

    @Override
    public int getCurrX() {
        return overScroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return overScroller.getCurrY();
    }
}

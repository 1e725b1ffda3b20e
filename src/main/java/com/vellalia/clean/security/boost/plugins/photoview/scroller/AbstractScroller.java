package com.vellalia.clean.security.boost.plugins.photoview.scroller;

import android.content.Context;
import android.os.Build;

/**
 * One face over Scroller and OverScroller, so a fling is run the same way on every API level.
 */
public abstract class AbstractScroller {

    /**
     * OverScroller exists from GINGERBREAD; from ICS it needs no pending-fling step.
     */
    public static AbstractScroller getScroller(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return new ScrollerWrapper(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new OverScrollerWrapper(context);
        } else {
            return new OverScrollerIcs(context);
        }
    }

    public abstract boolean computeScrollOffset();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
                               int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}

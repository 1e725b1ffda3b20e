/*
 * OverScroller-backed scroller that skips the parent's pending-fling step and asks the
 * OverScroller for its offset directly on each computeScrollOffset call.
 */
package com.vellalia.clean.security.boost.plugins.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class OverScrollerIcs extends OverScrollerWrapper {
    public OverScrollerIcs(Context context) {
        super(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return overScroller.computeScrollOffset();
    }
}

package com.vellalia.clean.security.boost.plugins.device;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller that runs every scroll over one fixed duration, whatever duration the caller asks for.
 * Until setScrollDuration is called, the caller's duration is kept.
 */
public class DurationScroller extends Scroller {

    private int scrollDuration = -1;

    public DurationScroller(Context context) {
        super(context);
    }

    public void setScrollDuration(int duration) {
        this.scrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, scrollDuration >= 0 ? scrollDuration : duration);
    }
}

package com.vellalia.clean.security.boost.plugins.scanpreanim;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Header of the app-sweep scan screen: holds the percent text and the tip below it, stacked.
 */
public class ScanTitleLayout extends LinearLayout {

    public ScanTitleLayout(Context context) {
        this(context, null);
    }

    public ScanTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}

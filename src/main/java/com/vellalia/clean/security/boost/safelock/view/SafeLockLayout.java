/*
 * Lets an OnClickBackListener observe a released back key within this layout, then hands the event
 * on to normal dispatch, so the back press is seen but not consumed.
 */
package com.vellalia.clean.security.boost.safelock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class SafeLockLayout extends RelativeLayout {
    private OnClickBackListener backListener;

    public SafeLockLayout(Context context) {
        this(context, null);
    }

    public SafeLockLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SafeLockLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Only ACTION_UP triggers the callback, so one press calls it once rather than on
                // both down and up.
                if (backListener != null && event.getAction() == KeyEvent.ACTION_UP) {
                    backListener.onClickBack();
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    public void setOnClickBackListener(OnClickBackListener backListener) {
        this.backListener = backListener;
    }

    public interface OnClickBackListener {
        void onClickBack();
    }
}

/*
 * Singleton that puts a dimmed overlay tip view into the window manager and removes it on the
 * first touch or back press. Each show inflates a new notify_tip_view, with a title if one is
 * given, and adds it only when no tip is up. show and dismiss share the shown flag and the layout
 * field and keep them in step.
 */
package com.vellalia.clean.security.boost.notify.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.safelock.view.SafeLockLayout;
import com.vellalia.clean.security.boost.util.WindowParamsFactory;

public class NotifyManager implements View.OnTouchListener, SafeLockLayout.OnClickBackListener {

    private static NotifyManager instance;

    private LayoutInflater inflater;
    private WindowManager windowManager;
    private Context appContext;
    private boolean shown;

    private WindowManager.LayoutParams layoutParams;
    private SafeLockLayout layout;
    private TextView titleText;

    private NotifyManager(Context context) {
        // Keeps only the application context, so the singleton holds no reference to the caller's
        // context.
        appContext = context.getApplicationContext();
        inflater = LayoutInflater.from(appContext);
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = WindowParamsFactory.createDimmedOverlayParams();
    }


    /**
     * Built once with the first context passed in; contexts given later are ignored.
     */
    public static NotifyManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NotifyManager.class) {
                if (instance == null) {
                    instance = new NotifyManager(context);
                }
            }
        }
        return instance;
    }

    private void inflateLayout() {
        layout = (SafeLockLayout) inflater.inflate(R.layout.notify_tip_view, null);
        titleText = (TextView) layout.findViewById(R.id.notify_tip_title_txt);
        layout.setOnTouchListener(this);
        layout.setOnClickBackListener(this);
    }

    /**
     * Same as inflateLayout, plus the title text from the given string resource.
     */
    private void inflateLayoutWithTitle(int titleRes) {
        layout = (SafeLockLayout) inflater.inflate(R.layout.notify_tip_view, null);
        titleText = (TextView) layout.findViewById(R.id.notify_tip_title_txt);
        titleText.setText(titleRes);
        layout.setOnTouchListener(this);
        layout.setOnClickBackListener(this);
    }


    public void show() {
        // Stops the same overlay from being added twice; a new view is inflated on every show that
        // passes this check.
        if (!shown) {
            inflateLayout();
            if (layout != null) {
                windowManager.addView(layout, layoutParams);
                shown = true;
            }
        }
    }

    public void showWithTitle(int titleRes) {
        // While a tip is showing this does nothing, so the visible tip keeps its old title.
        if (!shown) {
            inflateLayoutWithTitle(titleRes);
            if (layout != null) {
                windowManager.addView(layout, layoutParams);
                shown = true;
            }
        }
    }


    public void dismiss() {
        if (shown && layout != null) {
            windowManager.removeView(layout);
            // Dropping the view lets the next show inflate a new one.
            layout = null;
            shown = false;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dismiss();
        // Returns false, so the touch is not consumed while the tip goes away.
        return false;
    }

    @Override
    public void onClickBack() {
        dismiss();
    }
}

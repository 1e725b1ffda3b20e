/*
 * Shows an activity that closes itself on the first touch of its window or when a broadcast with
 * its finish action arrives. onCreate requests a title-less window, hides system bars when a
 * navigation bar is present, attaches the touch listener and registers the receiver. onDestroy
 * unregisters that receiver, so registration and unregistration stay paired over the activity's
 * life. The layout id and status bar color returned to BaseActivity are both 0.
 */
package com.vellalia.clean.security.boost.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.vellalia.clean.security.boost.ailocklib.log.ScreenInfo;
import com.vellalia.clean.security.boost.base.BaseActivity;

/**
 * Closes on any touch or when the finish broadcast arrives.
 */
public class DismissActivity extends BaseActivity {

    /**
     * Set in onCreate and unregistered in onDestroy; it stays null only if onCreate never reached
     * the registration step.
     */
    private DismissReceiver dismissReceiver = null;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate, so the no-title feature is requested ahead of any content
        // the base class may set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();

        if (ScreenInfo.hasNavigationBar(this)) {
            setImmersiveMode();
        }

        window.getDecorView().setOnTouchListener(new TouchDismissListener());

        IntentFilter dismissFilter = new IntentFilter();
        dismissFilter.addAction("com.vellalia.clean.security.boostACTION_FINISH");
        dismissReceiver = new DismissReceiver();
        // Must be balanced by unregisterReceiver in onDestroy; Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        registerReceiver(dismissReceiver, dismissFilter);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    private class TouchDismissListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {

            // Returning true consumes the event, so the first ACTION_DOWN anywhere on the decor
            // view ends the activity.
            DismissActivity.this.finish();
            return true;

        }
    }


    private class DismissReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String activeAction = intent.getAction();
            // The isFinishing check makes a repeated broadcast a no-op once the activity is
            // already closing.
            if ("com.vellalia.clean.security.boostACTION_FINISH".equals(activeAction)
                    && !DismissActivity.this.isFinishing()) {
                DismissActivity.this.finish();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guards the case where onCreate failed before registration, which would make
        // unregisterReceiver throw.
        if (dismissReceiver != null) {
            unregisterReceiver(dismissReceiver);
        }
    }
}

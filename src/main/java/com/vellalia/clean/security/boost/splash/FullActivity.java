/*
 * Offers the user the option to switch on the smart lock. initData builds a FullPresenterImpl
 * whose constructor hands itself back through onResult, which sets the presenter field. onResume
 * and onPause forward to the presenter's onStart and onStop. The open button writes the enabled
 * flag, logs two analytics events and closes; the close button only closes.
 */
package com.vellalia.clean.security.boost.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;
import com.vellalia.clean.security.boost.util.report.EventTracker;

public final class FullActivity extends BaseActivity implements FullContract.FullView {
    private FullContract.FullPresenter presenter;

    @Override protected int getLayoutId() {
        return R.layout.full_smart_lock_activity;
    }

    @Override protected void initViews() {
    }

    @Override protected void initData() {
        GeneralSettingsStore store = new GeneralSettingsStore(this);
        // The instance is not kept here; the reference arrives through onResult during this
        // constructor call.
        new FullPresenterImpl(store, this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FullActivity.class);
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context such as a service or the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public void onResult(FullContract.FullPresenter presenter) {
        this.presenter = presenter;
    }

    @Override protected void onResume() {
        super.onResume();
        // The presenter is non-null only after onResult has run from initData; otherwise this
        // throws NullPointerException.
        presenter.onStart();
    }

    @Override protected void onPause() {
        super.onPause();
        presenter.onStop();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.full_close_img)
    public void clickClose() {
        finish();
    }

    @OnClick(R.id.full_open_btn)
    public void clickOpen() {
        // The flag is written before finish(), so the setting persists even though the screen
        // closes right away.
        presenter.setSmartLockEnabled(true);
        EventTracker.getPrimaryTracker().logEvent("splash_smart_lock_guide_click");
        EventTracker.getAppsFlyerTracker().logEvent("开屏引导智能锁屏点击开启");
        finish();
    }
}

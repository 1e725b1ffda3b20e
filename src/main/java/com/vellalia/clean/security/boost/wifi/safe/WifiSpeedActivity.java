/*
 * Hosts the WiFi speed test by adding or reusing the speed fragment and attaching a
 * WifiSafeFallbackPresenter backed by a WifiScanModel. The fragment later reports a speed level
 * and a formatted speed through showMessageWithTitle, which this activity turns into a finish
 * screen.
 */
package com.vellalia.clean.security.boost.wifi.safe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseEndActivity;
import com.vellalia.clean.security.boost.source.wifisource.WifiScanModel;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.vellalia.clean.security.boost.util.FragmentUtils;

public class WifiSpeedActivity extends BaseEndActivity{

    @BindView(R.id.common_activity_layout)
    RelativeLayout mLayout;

    public static void start(Context context){
        Intent intent = new Intent(context, WifiSpeedActivity.class);
        // Starting an activity from a non-Activity context, such as a service or the application,
        // requires FLAG_ACTIVITY_NEW_TASK, or the platform throws.
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_no_toolbar_fragment_activity;
    }

    @Override
    protected void initData() {
        initSources(false);
        presenter.onFinishModelAdded(12289);
        // After a configuration change the fragment manager restores the existing fragment, so it
        // is reused instead of a second one being added to the same container.
        WifiSpeedFragment view1 = (WifiSpeedFragment) getSupportFragmentManager().findFragmentById(R.id.common_content_layout);
        if (view1 == null) {
            view1 = WifiSpeedFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), view1, R.id.common_content_layout);
        }

        WifiScanModel wifiBoostStore = new WifiScanModel(this);
        // The presenter attaches itself to the fragment
        new WifiSafeFallbackPresenter(wifiBoostStore, view1, SchedulerProviderImpl.getInstance());

        setLayoutBackground(R.drawable.common_bg_color);
    }

    @Override
    protected void initViews() {

    }

    public void setLayoutBackground(int resId){
        mLayout.setBackgroundResource(resId);
    }

    @Override
    public void showMessageWithTitle(String msg, String subTitle) {
        // The finish model carries the same 12289 code passed to onFinishModelAdded in initData,
        // and its subtitle is the current-speed label followed by subTitle.
        showFinishModel(presenter.createFinishModel(msg,
                R.mipmap.wifi_icon_big,
                getString(R.string.wifi_speed_current_speed)+subTitle, 12289));

    }
}

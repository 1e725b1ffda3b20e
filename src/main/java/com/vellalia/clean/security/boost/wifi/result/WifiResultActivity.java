/*
 * Shows the result page for a Wi-Fi scan that found problems. start packs a WifiResult into the
 * launching intent. initData reads it back and places a WifiWrongFragment in the common content
 * container when none is there yet. It then builds a WifiWrongPresenterImpl over a WifiScanModel
 * for that fragment. With no result in the intent, the activity closes itself.
 */
package com.vellalia.clean.security.boost.wifi.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.source.wifisource.WifiScanModel;
import com.vellalia.clean.security.boost.source.wifisource.model.WifiResult;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.vellalia.clean.security.boost.util.FragmentUtils;
import com.vellalia.clean.security.boost.util.report.EventTracker;

/**
 * Wifi扫描结果页面
 */
public class WifiResultActivity extends BaseActivity {

    /**
     * The model travels as a serializable extra under the same key that initData reads, so
     * renaming one side alone makes the page close at once.
     */
    public static void start(Context context, WifiResult model) {
        Intent intent = new Intent(context, WifiResultActivity.class);
        intent.putExtra("EXTRA_MODEL", model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wifi_result_activity;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.common_wifi_risk_linear_end_color;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        WifiResult model = null;
        if (intent != null) {
            model = (WifiResult) intent.getSerializableExtra("EXTRA_MODEL");
        }
        if (model != null) {
            WifiWrongFragment fragment = (WifiWrongFragment) getSupportFragmentManager().findFragmentById(
                    R.id.common_content_layout);
            // After recreation the fragment manager already holds the fragment, so it is reused,
            // and the show events are logged only when it is first added.
            if (fragment == null) {
                EventTracker.getPrimaryTracker().logEvent("wifi_scan_problem_show");
                EventTracker.getAppsFlyerTracker().logEvent("WiFi扫描问题结果页展示");
                fragment = WifiWrongFragment.newInstance(model);
                FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.common_content_layout);
            }
            WifiScanModel dataSource = new WifiScanModel(this);
            // The presenter registers itself with the fragment in its constructor
            new WifiWrongPresenterImpl(dataSource, fragment,
                    SchedulerProviderImpl.getInstance());
        } else {
            // There is nothing to show, so the page ends rather than staying blank.
            finish();
        }
    }
}

/*
 * Hosts the Wi-Fi security home screen. initData places a WifiConnectionFragment in the content
 * container if none is there and builds a WifiSafePresenter over a WifiScanModel. It then hands
 * that presenter to the fragment and sets the page background. The toolbar's more item opens a
 * dialog that toggles the automatic Wi-Fi scan setting kept in GeneralSettingsStore.
 */
package com.vellalia.clean.security.boost.wifi.safe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;
import com.vellalia.clean.security.boost.source.wifisource.WifiScanModel;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.vellalia.clean.security.boost.util.DialogUtils;
import com.vellalia.clean.security.boost.util.FragmentUtils;

/**
 * Wifi安全详情页面
 */
public class WifiConnectionActivity extends BaseActivity {

    @BindView(R.id.common_activity_layout)
    RelativeLayout mLayout;

    private GeneralSettingsStore settingsStore;

    public static void start(Context context) {
        Intent intent = new Intent(context, WifiConnectionActivity.class);

        // Android requires the new-task flag when an activity is started from a context that is
        // not an Activity, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_no_toolbar_fragment_activity;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.common_wifi_status_bar_color;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // showMoreMenu reads this store, so it has to be set before the more item can be chosen.
        settingsStore = new GeneralSettingsStore(this);

        WifiConnectionFragment
                fragment =
                (WifiConnectionFragment) getSupportFragmentManager().findFragmentById(
                        R.id.common_content_layout);
        // On recreation the restored fragment is reused instead of a second one being stacked in
        // the container.
        if (fragment == null) {
            fragment = WifiConnectionFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.common_content_layout);
        }
        WifiScanModel dataSource = new WifiScanModel(this);
        WifiSafePresenter
                wifiSafePresenter =
                new WifiSafePresenter(dataSource, fragment, SchedulerProviderImpl.getInstance());
        // The fragment calls presenter.onStart in onResume, so it needs the presenter before it
        // resumes.
        fragment.onResult(wifiSafePresenter);

        setBackgroundRes(R.drawable.common_bg_color);
    }

    private void setBackgroundRes(int backgroundRes) {
        mLayout.setBackgroundResource(backgroundRes);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wifi_more_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the more item is handled here; any other item, up navigation included, goes to the
        // base class, and its answer is returned.
        boolean isHandle = true;

        switch (item.getItemId()) {
            case R.id.wifi_more_menu:
                showMoreMenu();
                break;
            default:
                isHandle = super.onOptionsItemSelected(item);
                break;
        }
        return isHandle;
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void showMoreMenu() {
        DialogUtils.showMoreDialog(this, R.layout.common_no_toolbar_fragment_activity,
                settingsStore
                        .isWifiAutoScanEnabled(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the stored flag by reading its current value on each click, so
                        // repeated clicks alternate between on and off.
                        settingsStore.setWifiAutoScanEnabled(!settingsStore.isWifiAutoScanEnabled());
                    }
                });
    }

}

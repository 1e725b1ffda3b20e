/*
 * Fragment for the Wi-Fi security home screen. The activity hands in the presenter through
 * onResult; onResume starts it, and onPause and onDestroy stop it. While running, the presenter
 * fills this view through the View2 methods: network name, device count, two status lines, which
 * sections are shown, and whether the action buttons are enabled. The fragment observes the shared
 * ConnectivityObservable from onCreate to onDestroy and, while resumed, starts a scan on connect
 * and goes idle on disconnect. Each click on the circle, speed or boost area logs two events and
 * opens its screen.
 */
package com.vellalia.clean.security.boost.wifi.safe;

import android.animation.AnimatorSet;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.plugins.device.AutoResizeTextView;
import com.vellalia.clean.security.boost.receiver.ConnectivityObservable;
import com.vellalia.clean.security.boost.source.state.ConnectionInfo;
import com.vellalia.clean.security.boost.util.AnimationUtils;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.vellalia.clean.security.boost.wifi.boost.WifiBoostActivity;
import com.google.common.base.Preconditions;

import java.util.Observable;
import java.util.Observer;

/**
 * Wifi安全详情页面
 */
public class WifiConnectionFragment extends BaseFragment implements WifiSafeContract.View2, Observer {

    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.wifi_circle_bg_layout)
    FrameLayout mCircleLayout;
    @BindView(R.id.wifi_speed_test_layout)
    RelativeLayout mSpeedTestLayout;
    @BindView(R.id.wifi_boost_layout)
    RelativeLayout mBoostLayout;
    @BindView(R.id.wifi_title_no_connection_img)
    ImageView mTitleNoConnectionImg;
    @BindView(R.id.wifi_title_no_connection_tv)
    AutoResizeTextView mTitleNoConnectionTv;
    @BindView(R.id.wifi_open_tv)
    TextView mOpenTv;
    @BindView(R.id.wifi_device_tv)
    TextView mDeviceTv;
    @BindView(R.id.wifi_speed_download_tv)
    TextView mDownLoadTv;
    @BindView(R.id.wifi_speed_upload_tv)
    TextView mUpLoadTv;
    @BindView(R.id.wifi_title_connection_tv)
    AutoResizeTextView mTitleConnectionTv;
    @BindView(R.id.wifi_title_sub_connection_tv)
    AutoResizeTextView mTitleSubConnectionTv;
    @BindView(R.id.wifi_title_connection_layout)
    RelativeLayout mTitleConnectionLayout;
    @BindView(R.id.wifi_title_no_connection_layout)
    RelativeLayout mTitleNoConnectionLayout;
    @BindView(R.id.wifi_description_layout)
    RelativeLayout mDescriptionLayout;
    @BindView(R.id.wifi_speed_test_img)
    ImageView mSpeedTestImg;
    @BindView(R.id.wifi_speed_test_tv)
    TextView mSpeedTestTv;
    @BindView(R.id.wifi_boost_img)
    ImageView mBoostImg;
    @BindView(R.id.wifi_boost_tv)
    TextView mBoostTv;

    /**
     * Must be set before onResume, since onResume, onPause, onDestroy and update all call it.
     */
    private WifiSafeContract.Presenter presenter;

    /**
     * Holds the animator from the latest showScanning so that onDestroy can cancel it.
     */
    private AnimatorSet circleAnimator;

    public static WifiConnectionFragment newInstance() {
        return new WifiConnectionFragment();
    }

    @Override
    public void onResult(WifiSafeContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so events can also arrive while the fragment
        // is paused, and update drops those.
        ConnectivityObservable.getInstance(getContext()).addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnimationUtils.cancel(circleAnimator);
        // The presenter is stopped here as well, after onPause has already stopped it.
        presenter.onStop();
        ConnectivityObservable.getInstance(getContext()).deleteObserver(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.wifi_connection_fragment;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is set up once the view exists, after the base class has handled
        // onViewCreated.
        setupToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starting on resume and stopping on pause ties the presenter's work to the period when
        // the fragment is in the foreground.
        presenter.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onStop();
    }

    private void setupToolbar() {
        mToolbar.setTitle(getString(R.string.wifi_security));
        // A transparent toolbar background lets whatever lies behind it show through.
        mToolbar.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void setName(String name) {

        mTitleSubConnectionTv.setText(name);
    }

    @Override
    public void setProgress(int progress) {
        // The count is turned into text and fills the device string's format argument, so a
        // progress of 5 is passed as "5".
        mDeviceTv.setText(getString(R.string.wifi_scan_wifi_devices_num, String.valueOf(progress)));
    }

    @Override
    public void setSecurityText(String security) {
        // The security text goes into mUpLoadTv, and setStatus writes the status text into
        // mDownLoadTv.
        mUpLoadTv.setText(security);
    }

    @Override
    public void setStatus(String status) {
        mDownLoadTv.setText(status);
    }

    @Override
    public void setSpeedVisible(boolean visible) {
        // GONE rather than INVISIBLE, so hidden sections take no space, and both layouts always
        // switch together.
        mTitleConnectionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        mDescriptionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSecurityVisible(boolean visible) {
        // Shows or hides the open-Wi-Fi link together with the no-connection title.
        mOpenTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        mTitleNoConnectionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFinishVisible(boolean visible) {
        // True enables the circle, speed and boost areas with their selector images and white
        // text. False makes them unclickable, which stops their click handlers from firing, and
        // swaps in the disabled images and the dimmer text color.
        mCircleLayout.setClickable(visible);

        mSpeedTestImg.setImageDrawable(visible ? ContextCompat.getDrawable(getContext(),R.drawable.wifi_speed_selector) : ContextCompat.getDrawable(getContext(),R.mipmap.wifi_speed_disable_click));
        mSpeedTestTv.setTextColor(visible ? ContextCompat.getColor(getContext(), R.color.common_white_color) : ContextCompat.getColor(getContext(), R.color.common_forty_nine_white));
        mSpeedTestLayout.setClickable(visible);

        mBoostImg.setImageDrawable(visible ? ContextCompat.getDrawable(getContext(),R.drawable.wifi_boost_selector) : ContextCompat.getDrawable(getContext(),R.mipmap.wifi_boost_disable_click));
        mBoostTv.setTextColor(visible ? ContextCompat.getColor(getContext(), R.color.common_white_color) : ContextCompat.getColor(getContext(), R.color.common_forty_nine_white));
        mBoostLayout.setClickable(visible);
    }

    @OnClick(R.id.wifi_open_tv)
    public void clickOpenWifi() {
        AppPackageUtils.openWifiSettings(getContext());
    }

    /**
     * Opens the safety screen while keeping this screen open underneath, whereas the scan-problem
     * page finishes itself.
     */
    @OnClick(R.id.wifi_circle_bg_layout)
    public void clickCircle() {
        EventTracker.getPrimaryTracker().logEvent("wifi_homepage_click_detection");
        EventTracker.getAppsFlyerTracker().logEvent("wifi首页点击主键");
        WifiSafeActivity.start(getContext(), false);
    }

    @OnClick(R.id.wifi_speed_test_layout)
    public void clickSpeed() {
        EventTracker.getPrimaryTracker().logEvent("wifi_homepage_click_speed");
        EventTracker.getAppsFlyerTracker().logEvent("WiFi首页点击测速");
        WifiSpeedActivity.start(getContext());
    }

    @OnClick(R.id.wifi_boost_layout)
    public void clickBoost() {
        EventTracker.getPrimaryTracker().logEvent("wifi_homepage_click_boost");
        EventTracker.getAppsFlyerTracker().logEvent("WiFi首页点击加速");
        WifiBoostActivity.start(getContext());
    }

    @Override
    public void showScanning() {
        // The returned animator is kept for cancelling, and the number is handed to AnimationUtils
        // unchanged.
        circleAnimator = AnimationUtils.startAnimation(mCircleLayout, 300);
    }

    @Override
    public void update(Observable o, Object arg) {

        if (o instanceof ConnectivityObservable && isResumed()) {
            // The argument must be a ConnectionInfo. Each connect event starts a new scan, and a
            // disconnect sends the presenter back to idle. While paused the event is dropped:
            // onResume reads the network again.
            ConnectionInfo info = (ConnectionInfo) arg;
            if (!info.isConnect()) {
                presenter.showIdle();
            } else {
                presenter.startScan();
            }
        }
    }
}

/*
 * Shows the WiFi speed test screen and ties its lifecycle to a presenter supplied through
 * onResult. onResume and onPause start and stop that presenter, and onDestroy cancels the progress
 * animation, the speed timer and the file download. A connectivity observer passes lost
 * connections on to the presenter. The interface methods drive an eight-second progress bar, the
 * dashboard, the finish screen and the result activity.
 */
package com.vellalia.clean.security.boost.wifi.safe;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.finish.FinishNavigator;
import com.vellalia.clean.security.boost.plugins.dashboard.DashboardView;
import com.vellalia.clean.security.boost.receiver.ConnectivityObservable;
import com.vellalia.clean.security.boost.source.state.ConnectionInfo;
import com.vellalia.clean.security.boost.source.wifisource.model.WifiResult;
import com.vellalia.clean.security.boost.source.wifisource.utils.NetworkInfoHelper;
import com.vellalia.clean.security.boost.util.AnimationUtils;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.vellalia.clean.security.boost.wifi.result.WifiResultActivity;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class WifiSpeedFragment extends BaseFragment implements WifiSafeContract2.Presenter, Observer {

    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.wifi_speed_name_tv)
    TextView mNameTv;

    @BindView(R.id.wifi_speed_dashboard_view)
    DashboardView mDashBoardView;

    @BindView(R.id.wifi_speed_completed_tv)
    TextView mCompleteTv;

    @BindView(R.id.wifi_speed_progress_bar)
    ProgressBar mProgressBar;

    private WifiSafeContract2.View2 presenter;

    private ValueAnimator animator;

    public static WifiSpeedFragment newInstance() {
        return new WifiSpeedFragment();
    }

    @Override
    public void onResult(WifiSafeContract2.View2 presenter) {
        // onResult must run before onResume, since onResume, onPause and onDestroy use this field
        // without a null check; a null argument throws NullPointerException here.
        this.presenter = com.google.common.base.Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the shared ConnectivityObservable here and removed in onDestroy, so the
        // observable does not keep notifying or holding a destroyed fragment.
        ConnectivityObservable.getInstance(getContext()).addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnimationUtils.cancel(animator);
        presenter.cancelSpeedTimer();
        presenter.cancelFileDownload();
        ConnectivityObservable.getInstance(getContext()).deleteObserver(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wifi_speed_fragment;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onStop();
    }

    @Override
    public void update(Observable o, Object arg) {
        // arg is cast to ConnectionInfo only for ConnectivityObservable updates; a reconnect is
        // ignored, and only a lost connection reaches the presenter.
        if (o instanceof ConnectivityObservable){
            ConnectionInfo info = (ConnectionInfo) arg;
            if (!info.isConnect()){
                presenter.showNoConnection();
            }
        }
    }

    private void setupToolbar(){
        mToolbar.setTitle("");
        // The host must be an AppCompatActivity for these casts; the title is blanked and the
        // toolbar made transparent so the screen background shows through.
        mToolbar.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        ((AppCompatActivity)getActivity()).setSupportActionBar(mToolbar);

        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void showSsid(String ssid) {
        mNameTv.setText(ssid);
    }

    @Override
    public void onSpeedMeasured(double rate) {
        // The cast truncates the rate, so 87.9 shows as 87 on the dashboard.
        mDashBoardView.setVelocity( (int) rate );
    }

    public void updateProgress(int progress){
        // For progress 42 the text reads the completed label, a space and then 42%.
        mCompleteTv.setText(getString(R.string.wifi_speed_detect_completed)+" "+progress+"%");
        mProgressBar.setProgress(progress);
    }

    @Override
    public void start() {
        // Animates from 0 to 100 over 8000 ms on an accelerate-decelerate curve, slower at both
        // ends, and each frame feeds updateProgress.
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(8000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                updateProgress(progress);
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    @Override
    public void updateSpeed(double speed) {
        String level;
        // Above 1024 is high, above 128 up to 1024 is ordinary, and 128 or below is low; both 500
        // and exactly 1024 give ordinary.
        if (speed > 1024){
            level = getString(R.string.wifi_speed_level_high);
        }else if (speed > 128) {
            level = getString(R.string.wifi_speed_level_ordinary);
        }else {
            level = getString(R.string.wifi_speed_level_low);
        }


        // After two events are logged, the host activity must implement FinishNavigator or the
        // cast throws; it receives the level and the speed truncated to int, so 1500.7 is
        // formatted as 1500.
        EventTracker.getPrimaryTracker().logEvent("wifi_scan_end_show");
        EventTracker.getAppsFlyerTracker().logEvent("WiFi\u626b\u63cf\u7ed3\u675f\u9875\u5c55\u793a");

        ((FinishNavigator) getActivity()).showMessageWithTitle(level, NetworkInfoHelper.formatSpeed(getContext(), (int) speed));
    }

    @Override
    public void showResult(String name, String boostDesc, List<String> activeApps) {
        // finish() only schedules the activity's destruction, so getContext() is still usable
        // below to start WifiResultActivity with the built result.
        getActivity().finish();

        WifiResult result = new WifiResult.Builder()
                .setTitle(name)
                .setContent(boostDesc)
                .setResult(activeApps)
                .build();

        WifiResultActivity.start(getContext(), result);
    }
}

package com.vellalia.clean.security.boost.wifi.safe;

import android.text.TextUtils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.source.wifisource.WifiBoostStore;
import com.vellalia.clean.security.boost.util.LogUtil;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProvider;
import com.fast.android.boostlibrary.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the speed timer and the file download, and reports the speed and no-connection results to
 * the Presenter it holds.
 */
public class WifiSafeFallbackPresenter implements WifiSafeContract2.View2 {
    public static final String logTag = WifiSafeFallbackPresenter.class.getSimpleName();
    private final WifiBoostStore wifiSource;
    private final WifiSafeContract2.Presenter view;
    private final SchedulerProvider schedulers;

    private d.h.b_2 subscriptions;
    private d.m scanSubscription;
    private d.m downloadSubscription;

    private boolean started;
    private boolean noConnectionShown;

    public WifiSafeFallbackPresenter(WifiBoostStore wifiSource, WifiSafeContract2.Presenter view, SchedulerProvider schedulers) {
        this.wifiSource = com.google.a.a.a_2.a(wifiSource);
        this.view = com.google.a.a.a_2.a(view);
        this.schedulers = com.google.a.a.a_2.a(schedulers);

        subscriptions = new d.h.b_2();

        this.view.onResult(this);
    }

    @Override
    public void subscribe() {
        // Nothing starts while the summary is empty. The SSID is shown on every subscribe, but the
        // timers start only once.
        if (!TextUtils.isEmpty(wifiSource.getSummary())) {
            view.showSsid(wifiSource.getSummary());

            if (!started) {
                started = true;

                startSpeedTimer();
                startFileDownload();
                view.start();
            }
        }
    }

    @Override
    public void unsubscribe() {
        subscriptions.c();
    }

    @Override
    public void showNoConnection() {
        // The no-connection result is delivered at most once per instance.
        if (!noConnectionShown) {
            noConnectionShown = true;

            List<String> issues = new ArrayList<>();
            issues.add(wifiSource.getLabelAt(R.string.wifi_result_no_connection));
            view.showResult(wifiSource.getLabelAt(R.string.wifi_result_no_connection),
                    wifiSource.getLabelAt(R.string.wifi_result_no_connection_sub),
                    issues);
        }
    }

    @Override
    public void cancelSpeedTimer() {
        if (scanSubscription != null && !scanSubscription.b()) {
            scanSubscription.c_();
        }
    }

    @Override
    public void cancelFileDownload() {
        if (downloadSubscription != null && !downloadSubscription.b()) {
            downloadSubscription.c_();
        }
    }

    private void startSpeedTimer() {

        scanSubscription =
                wifiSource.observeDuration(1000L)
                        .b(schedulers.computation())
                        .a(schedulers.mainThread())
                        .a((d.c.b_2<Long>) timeElapsed -> {
                            // The first value above 8 ends the check. Every value up to 8 takes
                            // one speed sample.
                            if (timeElapsed > 8) {
                                completeCheck();

                            } else {

                                // The rate is stored before onSpeedMeasured is called, so
                                // completeCheck reports the latest stored sample.
                                ThreadUtils.runInBackground(new Runnable() {
                                    @Override
                                    public void run() {
                                        final double speed = wifiSource.getLimit();

                                        ThreadUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                wifiSource.setRate(speed);

                                                view.onSpeedMeasured(speed);
                                            }
                                        });
                                    }
                                });
                            }
                        });
    }

    private void startFileDownload() {
        downloadSubscription =
                wifiSource.observeTitle()
                        .b(schedulers.computation())
                        .a(schedulers.mainThread())
                        .b(new d.l<String>() {
                            @Override
                            public void H_() {

                            }

                            // Download errors and values are only logged. They never stop the
                            // speed timer.
                            @Override
                            public void a(Throwable throwable) {
                                LogUtil.log("TAG", "file download onError: " + throwable.getMessage());
                            }

                            @Override
                            public void a(String s) {
                                LogUtil.log("TAG", "file download: " + s);
                            }
                        });
    }

    private void completeCheck() {

        // Both are cancelled before the final speed is reported, so no later sample follows
        // updateSpeed.
        cancelSpeedTimer();
        cancelFileDownload();

        view.updateSpeed(wifiSource.getRate());
    }
}

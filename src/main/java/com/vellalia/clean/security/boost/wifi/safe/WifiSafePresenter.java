package com.vellalia.clean.security.boost.wifi.safe;

import android.text.TextUtils;

import com.vellalia.clean.security.boost.source.wifisource.WifiBoostStore;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProvider;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.fast.android.boostlibrary.util.ThreadUtils;

import rx.Observable;

import java.util.concurrent.TimeUnit;

/**
 * Drives the WiFi safety screen. With an SSID, it shows the speed section, polls upload and
 * download speed every second, and switches to scanning after two seconds. With no SSID, it shows
 * the idle security section.
 */
public class WifiSafePresenter implements WifiSafeContract.Presenter{

    public static final String TAG = WifiSafePresenter.class.getSimpleName();

    private final WifiSafeContract.View2 view;
    private final WifiBoostStore dataSource;
    private final SchedulerProvider schedulers;
    private rx.subscriptions.CompositeSubscription subscriptions;

    private  boolean isScanning;

    public WifiSafePresenter(WifiBoostStore dataSource,
                             WifiSafeContract.View2 view,
                             SchedulerProvider schedulers) {
        this.dataSource = com.google.common.base.Preconditions.checkNotNull(dataSource);
        this.view = com.google.common.base.Preconditions.checkNotNull(view);
        this.schedulers = com.google.common.base.Preconditions.checkNotNull(schedulers);
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        // Registers with the view only after every field is set, so the view may call back at
        // once.
        this.view.onResult(this);
    }

    @Override
    public void onStart() {
        // A null or empty SSID means there is nothing to scan. isScanning stops a repeat start
        // while a run is active.
        if (!TextUtils.isEmpty(this.dataSource.getSsid())) {
            if (!isScanning) {
                this.startScan();
            }
        } else {
            this.showIdle();
        }
    }

    @Override
    public void onStop() {
        // Cleared on stop, so every onStart after a pause begins a new scan.
        isScanning = false;
        this.subscriptions.clear();
    }

    @Override
    public void showIdle() {
        this.view.setSpeedVisible(false);
        this.view.setSecurityVisible(true);
        this.view.setFinishVisible(false);
        this.subscriptions.clear();
    }

    @Override
    public void startScan() {
        // A new scan replaces a running one, so a single poller reads the traffic rates. The
        // two-second switch to scanning is scheduled first and fires whatever the later calls do.
        this.subscriptions.clear();
        this.scheduleTimeout();
        this.isScanning = true;
        this.view.setName(this.dataSource.getSsid());
        this.view.setProgress(this.dataSource.getDeviceCount());
        this.view.setSpeedVisible(true);
        this.view.setSecurityVisible(false);
        this.view.setFinishVisible(true);

        this.startProgressUpdates();
    }

    // Every second, reads the current values off the main thread and shows them on it
    private void startProgressUpdates() {
        this.subscriptions.add(this.dataSource.observeTicks(1000L).subscribeOn(this.schedulers.computation()).observeOn(this.schedulers
                .mainThread()).subscribe(new rx.functions.Action1<Long>() {
            @Override
            public void call(Long value) {
                ThreadUtils.runInBackground(new Runnable() {
                            public void run() {
                                final String label = WifiSafePresenter.this
                                        .dataSource.getUploadSpeed();
                                final String target = WifiSafePresenter.this
                                        .dataSource.getDownloadSpeed();
                                ThreadUtils.runOnMainThread(new Runnable() {
                                    public void run() {
                                        WifiSafePresenter.this.view
                                                .setSecurityText(label);
                                        WifiSafePresenter.this.view
                                                .setStatus(target);
                                    }
                                });
                            }
                        });
            }
        }));
    }

    // Shows the scanning state after a two-second delay
    public void scheduleTimeout() {
        this.subscriptions.add(Observable.timer(2000L, TimeUnit.MILLISECONDS).onBackpressureDrop()
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(WifiSafeTickAction.create(this)));
    }

    /**
     * Reached only through WifiSafeTickAction.
     */
    final void onTimerTick(Long tick) {
        this.view.showScanning();
    }
}

/*
 * Runs a short Wi-Fi speed check and reports it to a WifiSafeContract2.Presenter, which is handed
 * this object from the constructor. onStart shows the SSID and, once, starts a tick timer
 * (observeTicks(1000L)) and a file download. Each tick value up to 8 reads the download rate in
 * the background, then stores and reports it on the main thread. When the sample for tick 8 lands,
 * completeCheck cancels both streams and reports the store's measured speed. onStop cancels both
 * streams and lets the next onStart begin again only if the timer had not finished.
 */
package com.vellalia.clean.security.boost.wifi.safe;

import android.text.TextUtils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.source.wifisource.WifiBoostStore;
import com.vellalia.clean.security.boost.util.LogUtil;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProvider;
import com.fast.android.boostlibrary.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class WifiSafeFallbackPresenter implements WifiSafeContract2.View2 {
    public static final String logTag = WifiSafeFallbackPresenter.class.getSimpleName();
    private final WifiBoostStore wifiSource;
    /**
     * The display side of the pair: it receives the SSID, each speed sample, the final speed and
     * the no-connection result.
     */
    private final WifiSafeContract2.Presenter view;
    private final SchedulerProvider schedulers;

    /**
     * Holds the tick and download subscriptions so onStop can cancel both at once.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Kept in its own field so onStop can tell whether the timer is still running and the cancel
     * methods can stop it alone.
     */
    private rx.Subscription scanSubscription;
    private rx.Subscription downloadSubscription;

    /**
     * Set by the first start that finds an SSID; cleared only by a stop that interrupts the timer.
     */
    private boolean started;
    /**
     * Makes showNoConnection a one-shot for the life of this object.
     */
    private boolean noConnectionShown;

    public WifiSafeFallbackPresenter(WifiBoostStore wifiSource, WifiSafeContract2.Presenter view, SchedulerProvider schedulers) {
        this.wifiSource = com.google.common.base.Preconditions.checkNotNull(wifiSource);
        this.view = com.google.common.base.Preconditions.checkNotNull(view);
        this.schedulers = com.google.common.base.Preconditions.checkNotNull(schedulers);

        subscriptions = new rx.subscriptions.CompositeSubscription();

        // This object is handed to the display side only after every field, including the
        // composite, is set.
        this.view.onResult(this);
    }

    @Override
    public void onStart() {
        // Nothing starts while the SSID is empty. The SSID is shown on every subscribe, but the
        // timers start only once.
        if (!TextUtils.isEmpty(wifiSource.getSsid())) {
            view.showSsid(wifiSource.getSsid());

            if (!started) {
                started = true;

                startSpeedTimer();
                startFileDownload();
                view.start();
            }
        }
    }

    @Override
    public void onStop() {
        // A check cut short by the stop runs again on the next start.
        if (scanSubscription != null && !scanSubscription.isUnsubscribed()) {
            // After completeCheck the timer is already unsubscribed, so started stays true and a
            // finished check does not run again on restart.
            started = false;
        }
        // clear unsubscribes both streams but leaves the composite open, so a later onStart can
        // add new ones.
        subscriptions.clear();
    }

    @Override
    public void showNoConnection() {
        if (!noConnectionShown) {
            noConnectionShown = true;

            // The issue list has one entry, and its text is the same string as the summary.
            List<String> issues = new ArrayList<>();
            issues.add(wifiSource.getString(R.string.wifi_result_no_connection));
            view.showResult(wifiSource.getString(R.string.wifi_result_no_connection),
                    wifiSource.getString(R.string.wifi_result_no_connection_sub),
                    issues);
        }
    }

    @Override
    public void cancelSpeedTimer() {
        // The null check covers a cancel before the timer ever started; the second check makes
        // repeated cancels do nothing.
        if (scanSubscription != null && !scanSubscription.isUnsubscribed()) {
            scanSubscription.unsubscribe();
        }
    }

    @Override
    public void cancelFileDownload() {
        if (downloadSubscription != null && !downloadSubscription.isUnsubscribed()) {
            downloadSubscription.unsubscribe();
        }
    }

    private void startSpeedTimer() {

        scanSubscription =
                wifiSource.observeTicks(1000L)
                        .subscribeOn(schedulers.computation())
                        .observeOn(schedulers.mainThread())
                        .subscribe((rx.functions.Action1<Long>) timeElapsed -> {
                            // The sample taken at 8 ends the check once it lands. Every value up
                            // to 8 takes one speed sample.
                            if (timeElapsed > 8) {
                                // Waiting for the sample taken at 8.

                            } else {

                                // The speed sample is stored before onSpeedMeasured is called, so
                                // completeCheck reports the latest stored sample. A sample that
                                // lands after a stop or after the check ended is dropped.
                                final rx.Subscription sampling = scanSubscription;
                                // getDownloadRate runs on a background thread, and its result is
                                // handed back to the main thread, where the samples are stored and
                                // the view is called.
                                ThreadUtils.runInBackground(new Runnable() {
                                    @Override
                                    public void run() {
                                        final double speed = wifiSource.getDownloadRate();

                                        ThreadUtils.runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // sampling was taken when the tick arrived, not read
                                                // from the field now, so after a stop and restart a
                                                // late sample from the old timer checks its own
                                                // cancelled timer rather than the new one.
                                                if (sampling != null && sampling.isUnsubscribed()) {
                                                    return;
                                                }
                                                wifiSource.addSpeedSample(speed);

                                                view.onSpeedMeasured(speed);

                                                // Only the sample for tick 8 finishes the check;
                                                // samples for lower ticks are just stored and
                                                // reported.
                                                if (timeElapsed == 8) {
                                                    completeCheck();
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        });
        subscriptions.add(scanSubscription);
    }

    private void startFileDownload() {
        // The download's values and errors are only logged; its subscription is kept so
        // completeCheck and onStop can stop it.
        downloadSubscription =
                wifiSource.observeFileDownload()
                        .subscribeOn(schedulers.computation())
                        .observeOn(schedulers.mainThread())
                        .subscribe(new rx.Subscriber<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                LogUtil.debug("TAG", "file download onError: " + throwable.getMessage());
                            }

                            @Override
                            public void onNext(String s) {
                                LogUtil.debug("TAG", "file download: " + s);
                            }
                        });
        subscriptions.add(downloadSubscription);
    }

    private void completeCheck() {

        // Cancelling the timer first makes any sample still in flight drop itself at its
        // isUnsubscribed check, so no sample is reported after the final speed.
        cancelSpeedTimer();
        cancelFileDownload();

        // The reported speed is the store's measured value, read after the final sample was added.
        view.updateSpeed(wifiSource.getMeasuredSpeed());
    }
}

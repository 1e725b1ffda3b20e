/*
 * Drives a chained Wi-Fi check and fills in a WifiSpeedContract.View2 step by step. The first
 * onStart starts the connection check along with a speed-sampling timer and a file download. Each
 * step, on success, starts the next: connection, login page (HTTP 204 expected), internet,
 * encryption, signal, then the speed item. A failure in the first three steps ends the chain with
 * a single-issue result, while encryption and signal failures only add issues and the chain goes
 * on. After the speed is measured, a 2-second delay either shows the gathered result or, with no
 * issues, finishes with the measured speed.
 */
package com.vellalia.clean.security.boost.wifi.safe;

import android.text.TextUtils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.source.wifisource.WifiBoostStore;
import com.vellalia.clean.security.boost.source.wifisource.model.WifiCheckItem;
import com.vellalia.clean.security.boost.util.LogUtil;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProvider;
import com.fast.android.boostlibrary.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WifiSafePresenter2 implements WifiSpeedContract.Presenter {
    public static final String logTag = WifiSafePresenter2.class.getSimpleName();
    private final WifiBoostStore wifiSource;
    /**
     * Receives each item's start and done, the animations, and the final result or speed.
     */
    private final WifiSpeedContract.View2 view;
    private final SchedulerProvider schedulers;
    private rx.subscriptions.CompositeSubscription subscriptions;
    private rx.Subscription connectSubscription;
    private rx.Subscription portalSubscription;
    private rx.Subscription networkSubscription;
    /**
     * riskSubscription holds the encryption check and encryptionSubscription the signal check;
     * each is replaced when its step starts.
     */
    private rx.Subscription riskSubscription;
    private rx.Subscription encryptionSubscription;

    // timer that samples the speed, then stops itself and the file download
    private rx.Subscription speedSubscription;

    // file download
    private rx.Subscription fileSubscription;

    /**
     * Holds the last step of the chain, the speed-item check; cancelAllChecks cancels it together
     * with the two sampling subscriptions.
     */
    private rx.Subscription signalSubscription;

    // timer to wait before displaying check results
    private rx.Subscription delaySubscription;

    /**
     * started is never cleared, so the chain runs once per instance; running goes false when a
     * failure result is shown or the speed is measured.
     */
    private boolean started;
    private boolean running = false;
    private boolean delayStarted = false;

    /**
     * Issues for the final result: showResult replaces them with one entry, while the encryption
     * and signal steps append to them.
     */
    private List<String> issues = new ArrayList<>();

    /**
     * Title and summary for onScanResult; the encryption step's summary wins over the signal
     * step's, because the signal step fills the summary only when it is empty.
     */
    private String resultTitle;
    private String resultSummary;

    public WifiSafePresenter2(WifiBoostStore wifiSource, WifiSpeedContract.View2 view, SchedulerProvider schedulers) {
        this.wifiSource = com.google.common.base.Preconditions.checkNotNull(wifiSource);
        this.view = com.google.common.base.Preconditions.checkNotNull(view);
        this.schedulers = com.google.common.base.Preconditions.checkNotNull(schedulers);

        subscriptions = new rx.subscriptions.CompositeSubscription();

        this.view.onResult(this);
    }

    @Override
    public void onStart() {
        // The icon animation restarts on every start, but the checks start only on the first.
        view.startIconAnimation();
        if (!running && !started) {
            view.setWifiName(wifiSource.getSsid());
            startConnectCheck();
            startSpeedCheck();
            startFileCheck();

            started = true;
            running = true;
        }
    }

    @Override
    public void onStop() {
        view.stopIconAnimation();
        subscriptions.clear();
    }

    @Override
    public void resetSource() {

        wifiSource.addCurrentWifiToScanned();
    }

    @Override
    public void onScanStop() {

        // cancelChecks also resets delayStarted, so the no-connection result below gets its own
        // delay even if an earlier result's delay was pending.
        cancelChecks();

        showResult(wifiSource.getString(R.string.wifi_result_no_connection),
                wifiSource.getString(R.string.wifi_result_no_connection_sub),
                wifiSource.getString(R.string.wifi_result_no_connection));
    }

    /**
     * Stops every step, both sampling subscriptions and the pending result delay; each cancel does
     * nothing for a step that never started or already ended.
     */
    @Override
    public void cancelChecks() {
        cancelConnectionCheck();
        cancelPortalCheck();
        cancelNetworkCheck();
        cancelRiskCheck();
        cancelEncryptionCheck();
        cancelAllChecks();
        cancelDelay();
    }

    private void cancelConnectionCheck() {
        if (connectSubscription != null && !connectSubscription.isUnsubscribed()) {
            connectSubscription.unsubscribe();
        }
    }

    private void startConnectCheck() {
        view.startSecurityAnimation();

        WifiCheckItem item = wifiSource.getConnectionItem();
        view.onItemOneStart(item);

        connectSubscription =
                wifiSource.observeConnectionCheck(item)
                        .subscribeOn(schedulers.computation())
                        .observeOn(schedulers.mainThread())
                        .subscribe((rx.functions.Action1) o -> {
                            onConnectChecked((WifiCheckItem) o);
                        });
    }

    void onConnectChecked(WifiCheckItem checkedItem) {
        view.onItemOneDone(checkedItem);

        // A failed connection ends the chain here: no later step starts, and the no-connection
        // text is used as both title and issue.
        if (!checkedItem.isPassed()) {
            wifiSource.logNoWifiResult();

            showResult(wifiSource.getString(R.string.wifi_result_no_connection),
                    wifiSource.getString(R.string.wifi_result_no_connection_sub),
                    wifiSource.getString(R.string.wifi_result_no_connection));
        } else {
            startPortalCheck();
        }
    }

    private void cancelPortalCheck() {
        if (portalSubscription != null && !portalSubscription.isUnsubscribed()) {
            portalSubscription.unsubscribe();
        }
    }

    private void startPortalCheck() {
        WifiCheckItem item = wifiSource.getLoginCheckItem();
        view.onItemTwoStart(item);

        portalSubscription =
                wifiSource.observeLoginCheck()
                        .subscribeOn(schedulers.computation())
                        .observeOn(schedulers.mainThread())
                        .subscribe(new rx.Subscriber<retrofit2.Response<String>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                LogUtil.debug("TAG", "==onResponse:" + throwable.getMessage());

                                // An error from the login request still counts as passed: the
                                // chain goes on to the internet check and the need-portal result
                                // is logged.
                                item.setChecked(true);
                                item.setFinished(true);
                                view.onItemTwoDone(item);

                                startNetworkCheck();

                                wifiSource.logNeedPortalResult();
                            }

                            @Override
                            public void onNext(retrofit2.Response<String> checked) {
                                LogUtil.debug("TAG", "==onResponse:" + checked.code());
                                // Only 204 counts as free access; any other code, such as 200 or
                                // 302, ends the chain with the captive-portal result and leaves
                                // the login item without a done call.
                                boolean error = checked.code() != 204;
                                if (error) {
                                    // Show error
                                    showResult(wifiSource.getString(R.string.wifi_result_disconnected),
                                            wifiSource.getString(R.string.wifi_result_disconnected_sub, wifiSource.getSsid()),
                                            wifiSource.getString(R.string.wifi_result_captive_portal));
                                } else {

                                    item.setChecked(true);
                                    item.setFinished(true);
                                    view.onItemTwoDone(item);

                                    startNetworkCheck();
                                }
                            }
                        });
    }

    private void cancelNetworkCheck() {
        if (networkSubscription != null && !networkSubscription.isUnsubscribed()) {
            networkSubscription.unsubscribe();
        }
    }

    private void startNetworkCheck() {

        WifiCheckItem item = wifiSource.getInternetItem();
        view.onItemThreeStart(item);

        // The internet check's value is held for 2 seconds before it reaches the main thread; an
        // error ends the chain with the no-network result, and a value starts the encryption step.
        networkSubscription =
                wifiSource.observeInternetCheck()
                        .subscribeOn(schedulers.computation())
                        .delay(2L, TimeUnit.SECONDS)
                        .observeOn(schedulers.mainThread())
                        .subscribe(new rx.Subscriber<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                item.setChecked(false);
                                item.setFinished(true);
                                view.onItemThreeDone(item);

                                wifiSource.logNoInternetResult();

                                showResult(wifiSource.getString(R.string.wifi_result_disconnected),
                                        wifiSource.getString(R.string.wifi_result_disconnected_sub, wifiSource.getSsid()),
                                        wifiSource.getString(R.string.wifi_result_no_network));
                            }

                            @Override
                            public void onNext(String connectingSsid) {
                                item.setChecked(true);
                                item.setFinished(true);
                                view.onItemThreeDone(item);

                                startRiskCheck();
                            }
                        });
    }

    private void cancelRiskCheck() {
        if (riskSubscription != null && !riskSubscription.isUnsubscribed()) {
            riskSubscription.unsubscribe();
        }
    }

    private void startRiskCheck() {
        // Runs the encryption check on the encryption item; its result goes to onRiskChecked.
        WifiCheckItem item = wifiSource.getEncryptionItem();
        view.onItemFourStart(item);

        riskSubscription =
                wifiSource.observeEncryptionCheck(item)
                        .subscribeOn(schedulers.computation())
                        .observeOn(schedulers.mainThread())
                        .subscribe((rx.functions.Action1) o -> {
                            onRiskChecked((WifiCheckItem) o);
                        });
    }

    private void onRiskChecked(WifiCheckItem checkedItem) {
        view.onItemFourDone(checkedItem);

        // A failed encryption check sets the risk title and summary and adds an issue, but unlike
        // the first three steps the chain still continues.
        if (!checkedItem.isPassed()) {
            resetView();
            wifiSource.logNoEncryptionResult();

            resultTitle = wifiSource.getString(R.string.wifi_result_risk);
            resultSummary = wifiSource.getString(R.string.wifi_result_no_encryption_sub, wifiSource.getSsid());
            issues.add(wifiSource.getString(R.string.wifi_result_no_encryption));
        }

        startEncryptionCheck();
    }

    private void cancelEncryptionCheck() {
        if (encryptionSubscription != null && !encryptionSubscription.isUnsubscribed()) {
            encryptionSubscription.unsubscribe();
        }
    }

    private void startEncryptionCheck() {

        // Runs the signal check on the signal item; its result goes to onSignalChecked, which
        // always moves on to the speed step.
        WifiCheckItem item = wifiSource.getSignalItem();
        view.onItemFiveStart(item);

        encryptionSubscription =
                wifiSource.observeSignalCheck(item)
                        .subscribeOn(schedulers.computation())
                        .observeOn(schedulers.mainThread())
                        .subscribe((rx.functions.Action1) o -> {
                            onSignalChecked((WifiCheckItem) o);
                        });
    }

    private void onSignalChecked(WifiCheckItem checkedItem) {
        view.onItemFiveDone(checkedItem);
        view.showSecurityFinish();

        if (!checkedItem.isPassed()) {
            resetView();

            wifiSource.logBadSignalResult();

            resultTitle = wifiSource.getString(R.string.wifi_result_risk);
            // A summary set by the encryption step is kept: if both fail, the result has the
            // no-encryption summary and two issues.
            if (TextUtils.isEmpty(resultSummary)) {
                resultSummary = wifiSource.getString(R.string.wifi_result_low_signal_strength_sub);
            }
            issues.add(wifiSource.getString(R.string.wifi_result_low_signal_strength));
        }

        startSignalCheck();
    }

    private void cancelSpeedTimer() {
        if (speedSubscription != null && !speedSubscription.isUnsubscribed()) {
            speedSubscription.unsubscribe();
        }
    }

    private void cancelFileTimer() {
        if (fileSubscription != null && !fileSubscription.isUnsubscribed()) {
            fileSubscription.unsubscribe();
        }
    }

    private void cancelSignalTimer() {
        if (signalSubscription != null && !signalSubscription.isUnsubscribed()) {
            signalSubscription.unsubscribe();
        }
    }

    private void cancelAllChecks() {
        cancelSpeedTimer();
        cancelFileTimer();
        cancelSignalTimer();
    }

    private void startSpeedCheck() {
        // Runs from the first onStart alongside the check chain; the store's measured speed is
        // read later by the speed step and by finishCheck.
        speedSubscription =
                wifiSource.observeTicks(1000L)
                        .subscribeOn(schedulers.computation())
                        .observeOn(schedulers.mainThread())
                        .subscribe((rx.functions.Action1<Long>) timeElapsed -> {
                            // Every value up to 8 takes a speed sample. The first value above 8
                            // stops the speed and file timers.
                            if (timeElapsed > 8) {
                                cancelSpeedTimer();
                                cancelFileTimer();
                            } else {
                                // The download rate is read off the UI thread, and the speed sample
                                // is stored back on the UI thread.
                                ThreadUtils.runInBackground(new Runnable() {
                                    @Override
                                    public void run() {
                                        double speed = wifiSource.getDownloadRate();

                                        ThreadUtils.runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                wifiSource.addSpeedSample(speed);
                                            }
                                        });
                                    }
                                });
                            }
                        });
    }

    private void startFileCheck() {
        // Values, errors and completion are all ignored; the subscription is kept so
        // cancelFileTimer can stop it when sampling ends.
        fileSubscription =
                wifiSource.observeFileDownload()
                        .subscribeOn(schedulers.computation())
                        .observeOn(schedulers.mainThread())
                        .subscribe(new rx.Subscriber<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {

                            }

                            @Override
                            public void onNext(String s) {

                            }
                        });
    }

    private void startSignalCheck() {
        // The display switches from the check circle to the speed dashboard before the last step
        // starts.
        view.startScanningAnimation();
        view.setDashboardVisible(true);
        view.setCircleVisible(false);

        WifiCheckItem item = wifiSource.getSpeedItem();
        view.onItemSixStart(item);

        // The speed item reaches the view 2 seconds after the check emits it.
        signalSubscription =
                wifiSource.observeSpeedCheck(item)
                        .subscribeOn(schedulers.computation())
                        .delay(2L, TimeUnit.SECONDS)
                        .observeOn(schedulers.mainThread())
                        .subscribe(new rx.functions.Action1<WifiCheckItem>() {
                            @Override
                            public void call(WifiCheckItem item) {
                                view.onItemSixDone(item);

                                // The measured speed is read after the speed item is shown.
                                // onSpeedMeasured then decides between the result and the retry
                                // path.
                                onSpeedMeasured(wifiSource.getMeasuredSpeed());
                            }
                        });
    }

    private void cancelDelay() {
        if (delaySubscription != null && !delaySubscription.isUnsubscribed()) {
            delaySubscription.unsubscribe();
        }
        // Cleared even when nothing was pending, so the next scheduleDelay call always schedules.
        delayStarted = false;
    }

    private void scheduleDelay() {
        // delayStarted is cleared only by cancelDelay, so until a cancel this result delay is
        // scheduled at most once.
        if (!delayStarted) {
            delayStarted = true;

            // The result is shown 2 seconds after scheduling, using the title, summary and issues
            // as they are when it fires, so changes made meanwhile still appear.
            delaySubscription =
                    rx.Observable.just(false)
                            .delay(2L, TimeUnit.SECONDS)
                            .subscribeOn(schedulers.computation())
                            .observeOn(schedulers.mainThread())
                            .subscribe((rx.functions.Action1) o -> {
                                displayResult((Boolean) o);
                            });
        }
    }

    private void scheduleRetry() {
        // The no-issue path: 2 seconds later finishCheck reports the speed. delayStarted is left
        // as it is.
        delaySubscription =
                rx.Observable.just(true)
                        .delay(2L, TimeUnit.SECONDS)
                        .subscribeOn(schedulers.computation())
                        .observeOn(schedulers.mainThread())
                        .subscribe((rx.functions.Action1) o -> {
                            finishCheck((Boolean) o);
                        });
    }

    private void displayResult(Boolean retry) {
        view.onScanResult(resultTitle, resultSummary, issues);
    }

    /**
     * The warning needs both conditions: Wi-Fi auto scan is not enabled, and the current SSID is
     * not among the scanned Wi-Fi names. The measured speed is always shown.
     */
    private void finishCheck(Boolean retry) {
        boolean wifiDisabled = !wifiSource.isWifiAutoScanEnabled();
        boolean isSsidHidden = !wifiSource.getScannedWifiRecord().getNames().contains(wifiSource.getSsid());
        if (wifiDisabled && isSsidHidden) {
            view.onScanStart();
        }

        view.onScanEnd(wifiSource.getMeasuredSpeed());
    }

    private void showResult(String title, String summary, String issue) {
        // With running false, isRunning reports the chain as over once any failure result is
        // shown.
        running = false;

        resetView();
        this.resultTitle = title;
        this.resultSummary = summary;
        // Earlier issues are dropped, so a failure result carries exactly one issue.
        issues.clear();
        issues.add(issue);

        // If a delay is already pending, no new one is scheduled, but the pending one reads this
        // title, summary and issue when it fires.
        scheduleDelay();
    }

    private void resetView() {
        view.showRiskBackground();
    }

    private void onSpeedMeasured(double rate) {
        LogUtil.info(logTag, "speed \uff1a" + rate);


        view.updateSpeed(rate);
        running = false;

        // Example: the encryption step failed, so issues holds one entry and the result is shown
        // after the delay; with no issues, scheduleRetry leads to finishCheck and the speed
        // display.
        if (!issues.isEmpty()) {
            scheduleDelay();
        } else {
            scheduleRetry();
        }
    }

    /**
     * True from the first onStart until a failure result or the measured speed; onStart never sets
     * it again, since started stays true.
     */
    public boolean isRunning() {
        return running;
    }
}

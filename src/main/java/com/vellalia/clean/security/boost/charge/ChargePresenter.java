/*
 * Serves the ChargeContract view by forwarding its requests to a charge monitor, a memory boost
 * service, general settings and the app configuration. The package and process scans pass this
 * presenter as their callback, and onSuccess, onFailure and onApplied each forward to one view
 * method when a view is set. loadAppList is the only asynchronous path. Its subscription is held
 * in a CompositeSubscription that onStop clears after stopping the monitor's scan.
 */
package com.vellalia.clean.security.boost.charge;

import com.vellalia.clean.security.boost.source.chargesource.ChargeMonitor;
import com.vellalia.clean.security.boost.source.configsource.AppConfig;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostService;
import com.vellalia.clean.security.boost.source.settings.GeneralSettings;
import com.vellalia.clean.security.boost.util.icon.IconCache;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.fast.android.boostlibrary.model.ProcessInfo;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.List;

public class ChargePresenter implements ChargeContract.ChargePresenterContract, IconCache.Callback {
    private ChargeContract.ChargeViewContract view;
    private ChargeMonitor chargeMonitor;
    private MemoryBoostService memoryBoostService;
    private GeneralSettings settings;
    private AppConfig appConfig;
    /**
     * Holds loadAppList subscriptions until onStop clears them.
     */
    private CompositeSubscription subscriptions;

    public ChargePresenter(ChargeContract.ChargeViewContract view, ChargeMonitor chargeMonitor,
                           MemoryBoostService memoryBoostService, GeneralSettings settings,
                           AppConfig appConfig) {
        this.view = view;
        this.chargeMonitor = chargeMonitor;
        this.memoryBoostService = memoryBoostService;
        this.settings = settings;
        this.appConfig = appConfig;
        this.subscriptions = new CompositeSubscription();
        // The view receives this presenter before the constructor returns.
        this.view.onResult(this);
    }

    /**
     * isOptimizing reads back the same flag that this method writes.
     */
    @Override
    public void setAutoClean(boolean enable) {
        settings.setSafeLockEnabled(enable);
    }

    @Override
    public boolean isOptimizing() {
        return settings.isSafeLockEnabled();
    }

    @Override
    public long getCacheSize() {
        return chargeMonitor.getRandomDelay();
    }

    @Override
    public void clearCache() {
        chargeMonitor.markSaverTime();
    }

    /**
     * Passes this presenter to the monitor as the callback for the scan.
     */
    @Override
    public void scanPackages(List<String> packageList) {
        chargeMonitor.scanPackages(packageList, this);
    }

    /**
     * Hands the list to the monitor's process scan, not to the boost service; showBoostResult is
     * the method that calls killProcesses.
     */
    @Override
    public void killProcesses(List<ProcessInfo> processList) {
        chargeMonitor.scanProcesses(processList, this);
    }

    @Override
    public void showBoostResult(List<ProcessInfo> infoList) {
        memoryBoostService.killProcesses(infoList);
    }

    /**
     * The scan runs on the computation scheduler and delivers results on the main thread. An error
     * is passed on as an empty list. The subscription is kept so onStop can cancel it.
     */
    @Override
    public void loadAppList() {
        subscriptions.add(
                memoryBoostService.scanRunningProcessesShared(true)
                        .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                        .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                        .subscribe(new Subscriber<List<ProcessInfo>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (view != null) {
                                    view.showAppList(new ArrayList<ProcessInfo>());
                                }
                            }

                            @Override
                            public void onNext(List<ProcessInfo> processInfos) {
                                if (view != null) {
                                    view.showAppList(processInfos);
                                }
                            }
                        })
        );
    }

    @Override
    public boolean isBatterySaverOn() {
        return appConfig.isSecure();
    }

    @Override
    public boolean isBoosting() {
        return chargeMonitor.shouldShowSaver();
    }

    @Override
    public void onStart() {

    }

    /**
     * Clearing cancels running scans but keeps the CompositeSubscription usable, so loadAppList
     * works again after onStop.
     */
    @Override
    public void onStop() {
        chargeMonitor.stopScan();
        subscriptions.clear();
    }

    /**
     * These three callbacks each call a single view method and do nothing when view is null.
     */
    @Override
    public void onSuccess() {
        if (view != null) {
            view.showError();
        }
    }

    @Override
    public void onFailure() {
        if (view != null) {
            view.initSettings();
        }
    }

    @Override
    public void onApplied() {
        if (view != null) {
            view.showContent();
        }
    }
}

/*
 * Reads running processes from the memory service, filters and cleans them through the WiFi
 * controller, and relays each outcome to the view. It hands itself to the view on construction. It
 * also passes itself as the IconCache callback to scanPaths and cleanApps, so onSuccess, onFailure
 * and onApplied come from the controller and become view calls. The process scan subscription
 * lives in a composite that onStop clears.
 */
package com.vellalia.clean.security.boost.wifi.boost;

import com.vellalia.clean.security.boost.source.memory.MemoryBoostService;
import com.vellalia.clean.security.boost.source.wifisource.WifiBoostController;
import com.vellalia.clean.security.boost.util.icon.IconCache;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.fast.android.boostlibrary.model.ProcessInfo;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class WifiBoostPresenterImpl implements IconCache.Callback, WifiBoostContract.WifiBoostPresenter {
    private MemoryBoostService appSource;
    private WifiBoostController wifiSource;
    private WifiBoostContract.WifiBoostView view;

    /**
     * Holds the process scan subscription. Calling clear rather than unsubscribe leaves the
     * composite usable, so loadAppList can still add to it after onStop.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    public WifiBoostPresenterImpl(WifiBoostContract.WifiBoostView view, WifiBoostController wifiSource, MemoryBoostService appSource) {
        super();
        this.view = view;
        this.wifiSource = wifiSource;
        this.appSource = appSource;
        // The view should only store the presenter inside onResult. Calling loadAppList from there
        // would fail, because subscriptions is assigned on the next line.
        this.view.onResult(this);
        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        subscriptions.clear();
    }

    @Override
    public boolean isWifiAvailable() {
        return wifiSource.isCooldownOver();
    }

    @Override
    public void loadAppList() {
        // The scan runs on the computation scheduler, and its result is delivered on the main
        // thread, because showAppItems and the calls that follow it update widgets.
        subscriptions.add(appSource.scanRunningProcessesShared(false)
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new Subscriber<List<ProcessInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(List<ProcessInfo> list) {
                        if (view != null) {
                            view.showAppItems(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed scan is reported as an empty list, so the view still gets a
                        // showAppItems call instead of staying on its loading state.
                        if (view != null) {
                            view.showAppItems(new ArrayList<ProcessInfo>());
                        }
                    }
                }));
    }

    @Override
    public void killApps(List<String> list, IconCache cache) {
        // Passing this as the callback makes the controller's outcome come back as onSuccess or
        // onFailure below.
        wifiSource.scanPaths(list, this, cache);
    }

    @Override
    public void killAppItems(List<ProcessInfo> list, IconCache cache) {
        // The cleaning outcome comes back through onApplied, which the view turns into a list
        // refresh.
        wifiSource.cleanApps(list, this, cache);
    }

    @Override
    public void onBoostComplete() {
        wifiSource.recordBoostTime();
    }

    @Override
    public void setAppList(List<ProcessInfo> list) {
        appSource.killProcesses(list);
    }

    @Override
    public List<ProcessInfo> filterAppList(List<ProcessInfo> list) {
        return wifiSource.filterInternetApps(list);
    }

    @Override
    public void onSuccess() {
        if (view != null) {
            view.onAppsReady();
        }
    }

    @Override
    public void onFailure() {
        // A scanPaths failure makes the view request killAppItems, whose completion then arrives
        // as onApplied.
        if (view != null) {
            view.onKillRequested();
        }
    }

    @Override
    public void onApplied() {
        if (view != null) {
            view.onAppsRefreshed();
        }
    }
}

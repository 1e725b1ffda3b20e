/*
 * Presenter for the scan-problem page that remembers whether Wi-Fi is connected and tells the view
 * which network name to show. The fragment feeds it connectivity events, and the latest event
 * decides both isWifiConnected and the button label.
 */
package com.vellalia.clean.security.boost.wifi.result;

import com.vellalia.clean.security.boost.source.wifisource.WifiBoostStore;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProvider;
import com.google.common.base.Preconditions;

/**
 * Wifi扫描问题结果页面的 Presenter
 */
public class WifiWrongPresenterImpl implements WifiWrongContract.WifiWrongPresenter {

    public static final String TAG = WifiWrongPresenterImpl.class.getSimpleName();

    private final WifiBoostStore wifiSource;

    private final WifiWrongContract.WifiWrongView view;

    private final SchedulerProvider scheduler;

    private rx.subscriptions.CompositeSubscription disposables;

    /**
     * Starts false, so isWifiConnected reports no connection until the first connect event
     * arrives.
     */
    private boolean connected;


    public WifiWrongPresenterImpl(WifiBoostStore datasource,
                                  WifiWrongContract.WifiWrongView view,
                                  SchedulerProvider scheduler) {
        this.wifiSource = Preconditions.checkNotNull(datasource);
        this.view = Preconditions.checkNotNull(view);
        this.scheduler = Preconditions.checkNotNull(scheduler);
        disposables = new rx.subscriptions.CompositeSubscription();
        // This runs after every field is assigned and hands the fully set up presenter to the
        // view.
        this.view.onResult(this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // clear unsubscribes whatever is held but leaves the composite usable for later
        // subscriptions.
        disposables.clear();
    }


    @Override
    public void onWifiConnected() {
        connected = true;
        // The data source SSID is shown as the network name. If it is empty, the view falls
        // back to the select text.
        view.showWifiName(wifiSource.getSsid());
    }

    @Override
    public void onWifiDisconnected() {
        connected = false;
        // An empty name makes the view show its select-a-network label.
        view.showWifiName("");
    }

    @Override
    public boolean isWifiConnected() {
        return connected;
    }
}

/*
 * Presenter for the app list. On each start it lines up the feature switch with the access state
 * and updates the view. It then streams apps from NotifyCounterSource on the io scheduler and
 * splits them into enabled and disabled lists, which it delivers on the main thread. Its streams
 * share one CompositeSubscription that onStop clears, and firstLoad limits the refreshing
 * indicator to the first start.
 */
package com.vellalia.clean.security.boost.notify.setting;

import com.quick.android.notifylibrary.data.NotifyCounterSource;
import com.quick.android.notifylibrary.source.model.AppNotifyItem;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

public class NotifyAppPresenterImpl implements NotifyAppContract.NotifyAppPresenter {


    private final NotifyCounterSource notifyManager;
    private final NotifyAppContract.NotifyAppView view;
    private final SchedulerProvider schedulers;

    private rx.subscriptions.CompositeSubscription subscriptions;

    private boolean firstLoad = true;


    public NotifyAppPresenterImpl(NotifyCounterSource notifyManager, NotifyAppContract.NotifyAppView view, SchedulerProvider schedulers) {
        this.notifyManager = com.google.common.base.Preconditions.checkNotNull(notifyManager);
        this.view = com.google.common.base.Preconditions.checkNotNull(view);
        this.schedulers = com.google.common.base.Preconditions.checkNotNull(schedulers);
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        // Hands this presenter to the view, so the view must be ready to take it during
        // construction.
        this.view.onResult(this);
    }

    @Override
    public void onStart() {
        // Without access the feature is forced off, so the source never stays enabled without it.
        if (!notifyManager.isNotifyEnabled()) {
            notifyManager.setEnabled(false);
        }
        view.showEmpty(notifyManager.isEnabled());
        refreshView();
        loadApps();
        // Cleared only after loadApps has subscribed; the doOnSubscribe hook runs inside that
        // subscribe call, so on the first start it still sees true and shows the indicator.
        firstLoad = false;
    }

    @Override
    public void onStop() {
        // clear unsubscribes the running load but leaves the composite usable for the next
        // onStart.
        subscriptions.clear();
    }

    @Override
    public boolean isNotifyEnabled() {
        return notifyManager.isNotifyEnabled();
    }

    @Override
    public void setNotifyEnabled(boolean enabled) {
        notifyManager.setEnabled(enabled);
    }

    public void refreshView() {
        view.showLoading(notifyManager.isNotifyEnabled());
        //调整布局显示
        view.showPermissionTip(!notifyManager.isNotifyEnabled());
    }


    @Override
    public void onAppAdded(String pkg) {
        notifyManager.addApp(pkg);
    }

    @Override
    public void onAppRemoved(String pkg) {
        notifyManager.removeApp(pkg);
    }


    private void loadApps() {

        // New lists for each load, filled as items arrive and handed to the view only on
        // completion; null items are skipped, and on error neither list is shown.
        final List<AppNotifyItem> enabledApps = new ArrayList<>();
        final List<AppNotifyItem> disabledApps = new ArrayList<>();
        subscriptions.add(notifyManager
                .getApps()
                .subscribeOn(schedulers.io())
                .doOnSubscribe(DeferredRefreshAction.of(this))
                .observeOn(schedulers.mainThread())
                .subscribe(new rx.Subscriber<AppNotifyItem>() {
                    @Override
                    public void onCompleted() {
                        view.showEnabledApps(enabledApps);
                        view.showDisabledApps(disabledApps);
                        view.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only stops the indicator; the view keeps the lists it showed before.
                        view.setRefreshing(false);
                    }

                    @Override
                    public void onNext(AppNotifyItem appNotifyItem) {
                        if (appNotifyItem != null) {
                            if (appNotifyItem.isEnabled()) {
                                enabledApps.add(appNotifyItem);
                            } else {
                                disabledApps.add(appNotifyItem);
                            }
                        }
                    }
                }));
    }

    /**
     * Package-private hook for DeferredRefreshAction.
     */
    final void showLoadingIfFirst() {
        if (this.firstLoad) {
            this.view.setRefreshing(true);
        }
    }
}

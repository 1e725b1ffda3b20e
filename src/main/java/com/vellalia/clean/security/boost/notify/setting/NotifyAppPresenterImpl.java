package com.vellalia.clean.security.boost.notify.setting;

import com.quick.android.notifylibrary.source.NotifyCounterSource;
import com.quick.android.notifylibrary.source.model.AppNotifyItem;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the app list on the background scheduler and splits it into enabled and disabled groups
 * for the view.
 */
public class NotifyAppPresenterImpl implements NotifyAppContract.NotifyAppPresenter {


    private final NotifyCounterSource notifyManager;
    private final NotifyAppContract.NotifyAppView view;
    private final SchedulerProvider schedulers;

    private d.h.b_2 subscriptions;

    private boolean firstLoad = true;


    public NotifyAppPresenterImpl(NotifyCounterSource notifyManager, NotifyAppContract.NotifyAppView view, SchedulerProvider schedulers) {
        this.notifyManager = com.google.a.a.a_2.a(notifyManager);
        this.view = com.google.a.a.a_2.a(view);
        this.schedulers = com.google.a.a.a_2.a(schedulers);
        this.subscriptions = new d.h.b_2();
        // Handed to the view last, after every field is set, so a callback from the view sees a
        // ready presenter.
        this.view.onResult(this);
    }

    @Override
    public void onStart() {
        if (!notifyManager.isSwitchOn()) {
            notifyManager.setSwitchOn(false);
        }
        // showEmpty receives the switch state, not the list size.
        view.showEmpty(notifyManager.isSwitchOn());
        refreshView();
        loadApps();
        // Cleared only after loadApps, so a start action run while subscribing still sees the
        // first load and shows the spinner. Later starts reload without it.
        firstLoad = false;
    }

    @Override
    public void onStop() {
        subscriptions.c();
    }

    @Override
    public boolean isNotifyEnabled() {
        return notifyManager.isNotifyEnabled();
    }

    @Override
    public void setNotifyEnabled(boolean enabled) {
        notifyManager.setSwitchOn(enabled);
    }

    public void refreshView() {
        // Both calls read the same check: the permission tip is shown exactly when notification
        // access is off.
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

        // Fresh lists are made for each load, so repeated starts never accumulate duplicates.
        final List<AppNotifyItem> enabledApps = new ArrayList<>();
        final List<AppNotifyItem> disabledApps = new ArrayList<>();
        subscriptions.a(notifyManager
                .getApps()
                .b(schedulers.background())
                .a(DeferredRefreshAction.of(this))
                .a(schedulers.ui())
                .b(new d.l<AppNotifyItem>() {
                    @Override
                    public void H_() {
                        // Both groups are shown only once the stream finishes, never item by item.
                        view.showEnabledApps(enabledApps);
                        view.showDisabledApps(disabledApps);
                        view.setRefreshing(false);
                    }

                    @Override
                    public void a(Throwable e) {
                        // On failure no list is shown, so whatever the previous load displayed
                        // stays on screen.
                        view.setRefreshing(false);
                    }

                    @Override
                    public void a(AppNotifyItem appNotifyItem) {
                        // Null items are skipped rather than grouped.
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
     * Package-private so DeferredRefreshAction can reach it. It does nothing once firstLoad has
     * been cleared.
     */
    final void showLoadingIfFirst() {
        if (this.firstLoad) {
            this.view.setRefreshing(true);
        }
    }
}

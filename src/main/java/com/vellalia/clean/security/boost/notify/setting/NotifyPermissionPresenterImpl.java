/*
 * Presenter for the permission page. While it is started, a timer ticks and each tick tells the
 * view that access is granted. checkPermission posts one item through the io and main schedulers,
 * ending in showDone. onStop clears all streams and puts the view back to pending.
 */
package com.vellalia.clean.security.boost.notify.setting;

import com.quick.android.notifylibrary.data.NotifyCounterSource;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProvider;

import java.util.concurrent.TimeUnit;

public class NotifyPermissionPresenterImpl implements NotifyPermissionContract.NotifyPermissionPresenter {

    public final static String TAG = NotifyPermissionPresenterImpl.class.getSimpleName();

    private final NotifyCounterSource notifyManager;
    private final NotifyPermissionContract.NotifyPermissionView view;
    private final SchedulerProvider schedulers;

    private rx.subscriptions.CompositeSubscription subscriptions;


    public NotifyPermissionPresenterImpl(NotifyCounterSource notifyManager, NotifyPermissionContract.NotifyPermissionView view, SchedulerProvider schedulers) {
        this.notifyManager = com.google.common.base.Preconditions.checkNotNull(notifyManager);
        this.view = com.google.common.base.Preconditions.checkNotNull(view);
        this.schedulers = com.google.common.base.Preconditions.checkNotNull(schedulers);
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        this.view.onResult(this);
    }

    @Override
    public void onStart() {
        startPolling();
    }

    @Override
    public void onStop() {
        subscriptions.clear();
        view.showPending();
    }

    @Override
    public void checkPermission() {
        // showPermissionDone does not use the emitted item; only its arrival on the main thread
        // matters.
        subscriptions.add(rx.Observable.just("")
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread()).subscribe(PermissionTitleAction.of(this)));
    }


    void showPermissionDone(String item) {
        view.showDone();
    }

    void showTick(Long tick) {
        view.showGranted();
    }


    private void startPolling() {
        // Poll every two seconds
        subscriptions.add(rx.Observable.interval(0L, 2000L, TimeUnit.MILLISECONDS).observeOn(schedulers.mainThread()).subscribe(PermissionTickAction.of(this)));
    }

}

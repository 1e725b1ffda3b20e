package com.vellalia.clean.security.boost.notify.setting;

import com.quick.android.notifylibrary.source.NotifyCounterSource;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProvider;

import java.util.concurrent.TimeUnit;

public class NotifyPermissionPresenterImpl implements NotifyPermissionContract.NotifyPermissionPresenter {

    public final static String TAG = NotifyPermissionPresenterImpl.class.getSimpleName();

    private final NotifyCounterSource notifyManager;
    private final NotifyPermissionContract.NotifyPermissionView view;
    private final SchedulerProvider schedulers;

    private d.h.b_2 subscriptions;


    public NotifyPermissionPresenterImpl(NotifyCounterSource notifyManager, NotifyPermissionContract.NotifyPermissionView view, SchedulerProvider schedulers) {
        this.notifyManager = com.google.a.a.a_2.a(notifyManager);
        this.view = com.google.a.a.a_2.a(view);
        this.schedulers = com.google.a.a.a_2.a(schedulers);
        this.subscriptions = new d.h.b_2();
        this.view.onResult(this);
    }

    @Override
    public void onStart() {
        // Paired with onStop, which ends by putting the view back to pending.
        startPolling();
    }

    @Override
    public void onStop() {
        subscriptions.c();
        // The view returns to pending whenever the screen stops, whatever the last tick showed.
        view.showPending();
    }

    @Override
    public void checkPermission() {
        // The emitted empty string is never read; its arrival only triggers showDone on the ui
        // scheduler.
        subscriptions.a(d.f_2.a("")
                .b(schedulers.background())
                .a(schedulers.ui()).a(PermissionTitleAction.of(this)));
    }


    void showPermissionDone(String item) {
        view.showDone();
    }

    /**
     * The tick value is ignored; every tick calls showGranted.
     */
    void showTick(Long tick) {
        view.showGranted();
    }


    /**
     * The 0L and 2000L arguments are in milliseconds, and each tick reaches PermissionTickAction
     * on the ui scheduler.
     */
    private void startPolling() {
        // Poll every two seconds
        subscriptions.a(d.f_2.a(0L, 2000L, TimeUnit.MILLISECONDS).a(schedulers.ui()).a(PermissionTickAction.of(this)));
    }

}

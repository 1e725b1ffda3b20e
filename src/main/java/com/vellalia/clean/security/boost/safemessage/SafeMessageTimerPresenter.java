package com.vellalia.clean.security.boost.safemessage;

import com.quick.android.notifylibrary.data.NotifyCounterSource;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProvider;
import d.f_2;

import java.util.concurrent.TimeUnit;

/**
 * Presenter for the title view. It shows progress on each timer tick while started and hides it on
 * stop.
 */
public class SafeMessageTimerPresenter implements SafeMessageContracts.TitlePresenter {
    public static final String TAG = SafeMessageTimerPresenter.class.getSimpleName();
    private final NotifyCounterSource notifyStore;
    private final SafeMessageContracts.TitleView view;
    private final SchedulerProvider scheduler;
    private d.h.b_2 subscription;

    public SafeMessageTimerPresenter(NotifyCounterSource notifyCounterSource, SafeMessageContracts.TitleView titleView, SchedulerProvider schedulerProvider) {
        this.notifyStore = com.google.a.a.a_2.a(notifyCounterSource);
        this.view = com.google.a.a.a_2.a(titleView);
        this.scheduler = com.google.a.a.a_2.a(schedulerProvider);
        this.subscription = new d.h.b_2();
        // Registers with the view last, once every field is set.
        this.view.onStart(this);
    }

    @Override
    public void onStart() {
        startTimer();
    }

    @Override
    public void onStop() {
        this.subscription.c();
        // Progress is hidden on stop so the view is not left showing it.
        view.hideProgress();
    }

    @Override
    public void loadTitle() {
        subscription.a(f_2.a("").b(scheduler.io()).a(scheduler.mainThread()).a(TitleConsumer.create(this)));
    }

    /**
     * The loaded string is ignored; only showTitle is called.
     */
    void onTitleLoaded(String str) {
        view.showTitle();
    }

    private void startTimer() {
        // Ticks are delivered on the main-thread scheduler. Each one shows progress, and the tick
        // value itself is unused.
        subscription.a(f_2.a(0L, 2500L, TimeUnit.MILLISECONDS).a(scheduler.mainThread()).a(DelayConsumer.create(this)));

    }

    void onTimerTick(Long aLong) {
        view.showProgress();
    }
}

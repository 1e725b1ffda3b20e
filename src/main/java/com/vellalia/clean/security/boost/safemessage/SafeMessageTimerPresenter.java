/*
 * Drives the title screen. While started, it ticks every 2500 ms and asks the view to show
 * progress on each tick, and loadTitle asks the view to show its title once. Both chains deliver
 * on the main thread through small Action1 adapters, DelayConsumer and TitleConsumer. They share
 * one composite subscription, which onStop clears before hiding progress.
 */
package com.vellalia.clean.security.boost.safemessage;

import com.quick.android.notifylibrary.data.NotifyCounterSource;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProvider;
import rx.Observable;

import java.util.concurrent.TimeUnit;

public class SafeMessageTimerPresenter implements SafeMessageContracts.TitlePresenter {
    public static final String TAG = SafeMessageTimerPresenter.class.getSimpleName();
    private final NotifyCounterSource notifyStore;
    private final SafeMessageContracts.TitleView view;
    private final SchedulerProvider scheduler;
    private rx.subscriptions.CompositeSubscription subscription;

    public SafeMessageTimerPresenter(NotifyCounterSource notifyCounterSource, SafeMessageContracts.TitleView titleView, SchedulerProvider schedulerProvider) {
        this.notifyStore = com.google.common.base.Preconditions.checkNotNull(notifyCounterSource);
        this.view = com.google.common.base.Preconditions.checkNotNull(titleView);
        this.scheduler = com.google.common.base.Preconditions.checkNotNull(schedulerProvider);
        this.subscription = new rx.subscriptions.CompositeSubscription();
        this.view.onResult(this);
    }

    @Override
    public void onStart() {
        startTimer();
    }

    @Override
    public void onStop() {
        this.subscription.clear();
        view.hideProgress();
    }

    @Override
    public void loadTitle() {
        // Emits one empty string from the io scheduler; the value is ignored and only triggers
        // showTitle on the main thread.
        subscription.add(Observable.just("").subscribeOn(scheduler.io()).observeOn(scheduler.mainThread()).subscribe(TitleConsumer.create(this)));
    }

    void onTitleLoaded(String str) {
        view.showTitle();
    }

    private void startTimer() {
        // Initial delay 0, so the first tick arrives right after start, then at 2500 ms, 5000 ms
        // and so on.
        subscription.add(Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS).observeOn(scheduler.mainThread()).subscribe(DelayConsumer.create(this)));

    }

    void onTimerTick(Long aLong) {
        view.showProgress();
    }
}

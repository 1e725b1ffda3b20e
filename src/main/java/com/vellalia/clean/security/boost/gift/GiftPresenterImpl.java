/*
 * Drives the gift screen. onStart subscribes to the lock service's tick stream and onStop cancels
 * it. Each tick checks whether the lock service reports locked and, if so, tells the view that
 * shuffling finished. openGift starts the lock with the caller's listener and native ad keys, and
 * close stops it.
 */
package com.vellalia.clean.security.boost.gift;

import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.source.ads.AdController;
import com.vellalia.clean.security.boost.source.configsource.AppConfig;
import com.vellalia.clean.security.boost.source.lock.LockService;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProvider;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.google.common.base.Preconditions;

import rx.Subscription;

public class GiftPresenterImpl implements GiftContract.GiftPresenter {
    private final SchedulerProvider schedulerProvider;
    private final GiftContract.GiftView view;
    /**
     * Set by subscribe and kept after cancelling, so later checks rely on isUnsubscribed.
     */
    private Subscription subscription;
    private LockService lockService;
    private AppConfig appConfig;
    private AdController adController;

    public GiftPresenterImpl(GiftContract.GiftView view,
                             LockService lockService,
                             AppConfig appConfig,
                             AdController adController,
                             SchedulerProvider schedulerProvider) {
        this.view = Preconditions.checkNotNull(view);
        this.lockService = lockService;
        this.appConfig = appConfig;
        this.adController = adController;
        this.schedulerProvider = Preconditions.checkNotNull(schedulerProvider);
    }

    @Override
    public void onStart() {
        subscribe();

    }

    @Override
    public void onStop() {
        unsubscribe();
    }

    public void subscribe() {
        // Ticks are produced on the io scheduler and delivered on the main thread, so onTick can
        // touch the view directly.
        subscription = lockService.ticks().subscribeOn(SchedulerProviderImpl.getInstance().io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(this::onTick);
    }

    // Stops after 250 ticks, or earlier once the lock service is ready.
    private void onTick(Long l) {
        // A tick value of 251 or more ends the subscription without notifying the view.
        if (l > 250L) {
            unsubscribe();

        } else if (lockService.isLocked()) {
            view.onShuffleFinished();

            unsubscribe();
        }
    }


    public void unsubscribe() {
        // The null check covers onStop before any onStart, and the state check makes repeat calls
        // harmless.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void openGift(NativeManager.NativeListener listener) {
        appConfig.getUserId();
        lockService.startLock(listener, adController.getNativeKeys(65536));
    }

    @Override
    public void close() {
        // Counterpart to openGift; the presenter keeps no lock state of its own.
        lockService.stopLock();
    }

    @Override
    public NativeManager getLockScreen() {
        return lockService.getLock();
    }
}

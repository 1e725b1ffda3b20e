/*
 * Drives the floating ball view from two RxJava interval streams. onStart starts a 500 ms poll
 * that reads the memory percentage on the computation scheduler. On the main thread it then
 * decides whether the ball shows and sets its alpha from that percentage. startPositionTracking
 * runs a separate 250 ms stream that asks the view to request permission until tick 200 has
 * passed. onStop cancels both streams. Each start method first cancels its own previous
 * subscription, so repeated starts do not stack streams.
 */
package com.vellalia.clean.security.boost.service;

import com.vellalia.clean.security.boost.source.applock.AppLockSettings;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostService;
import com.vellalia.clean.security.boost.source.settings.GeneralSettings;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Observable;

import java.util.concurrent.TimeUnit;

public class BallPresenterImpl implements BallContracts.BallPresenter {


    private static final String TAG = BallPresenterImpl.class.getSimpleName();
    //settings and states
    private final BallContracts.BallView view;
    private final GeneralSettings appState;
    private final AppLockSettings foregroundSource;
    private rx.subscriptions.CompositeSubscription compositeSubscription;
    private MemoryBoostService memorySource;
    private rx.Subscription intervalSubscription;
    private rx.Subscription trackSubscription;

    public BallPresenterImpl(GeneralSettings appState,
                             AppLockSettings foregroundSource,
                             MemoryBoostService memorySource,
                             BallContracts.BallView view) {

        this.appState = com.google.common.base.Preconditions.checkNotNull(appState);
        this.foregroundSource = com.google.common.base.Preconditions.checkNotNull(foregroundSource);
        this.memorySource = com.google.common.base.Preconditions.checkNotNull(memorySource);
        this.view = com.google.common.base.Preconditions.checkNotNull(view);
        compositeSubscription = new rx.subscriptions.CompositeSubscription();

        // Hands this presenter to the view during construction, so the view has it as soon as the
        // constructor returns.
        view.onResult(this);
    }

    // Every 500 ms reads the memory percentage and shows the ball only where it should be visible
    private void startMonitoring() {
        cancelSubscription();
        // The first tick comes 500 ms after subscribing. onBackpressureDrop discards ticks when
        // the main-thread consumer falls behind, instead of buffering them.
        intervalSubscription = Observable.interval(500L, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .map(this::getMemoryPercent)
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new rx.functions.Action1<Integer>() {
                    @Override
                    public void call(Integer percent) {


                        // With the launcher-only setting on, the ball shows only while a home
                        // launcher package is in the foreground. Otherwise it is shown on every
                        // tick.
                        if (appState.isFloatBallLaunchShown()) {
                            String currentPkg = foregroundSource.getTopPackageName();
                            if (AppPackageUtils.getHomeLauncherPackages().contains(currentPkg)) {
                                view.showBall();
                            } else {
                                view.hideBall();
                            }
                        } else {
                            view.showBall();
                        }



                        // The raw memory percentage becomes the alpha value, so a reading of 63
                        // gives setAlpha(63).
                        view.setAlpha(percent);

                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error ends the stream after being reported, so monitoring stays
                        // stopped until onStart runs again.
                        CrashReport.postCatchedException(throwable);
                    }
                });
    }

    /**
     * The tick value is ignored. The Long parameter only matches the map function's input type.
     */
    final Integer getMemoryPercent(Long timestamp) {
        return memorySource.getMemoryPercent();
    }

    private void cancelSubscription() {
        if (intervalSubscription != null && !intervalSubscription.isUnsubscribed()) {
            intervalSubscription.unsubscribe();
        }
    }

    @Override
    public void onStart() {
        startMonitoring();
    }

    @Override
    public void onStop() {
        compositeSubscription.clear();
        cancelSubscription();
        stopPositionTracking();
    }

    @Override
    public void startPositionTracking() {
        stopPositionTracking();

        // With an initial delay of 0, tick 0 fires at once. Ticks 0 through 200 each call
        // requestPermission, which is 201 calls over roughly 50 seconds.
        trackSubscription = Observable.interval(0L, 250L, TimeUnit.MILLISECONDS).onBackpressureDrop()
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(this::onTrackTick);
    }

    // Ticks every 250 ms; stops once the counter passes 200
    final void onTrackTick(Long timestamp) {
        // The value is a tick count, not a time. Tick 201 arrives about 50.25 s after start and
        // ends tracking.
        if (timestamp > 200L) {
            stopPositionTracking();
        } else {
            view.requestPermission();
        }
    }

    @Override
    public void stopPositionTracking() {
        if (trackSubscription != null && !trackSubscription.isUnsubscribed()) {
            trackSubscription.unsubscribe();
        }
    }

}

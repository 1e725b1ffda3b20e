package com.vellalia.clean.security.boost.service;

import com.vellalia.clean.security.boost.source.applock.AppLockSettings;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostService;
import com.vellalia.clean.security.boost.source.settings.GeneralSettings;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.tencent.bugly.crashreport.CrashReport;

import d.f_2;

import java.util.concurrent.TimeUnit;

/**
 * Connects memory usage and the top package to the ball's visibility and alpha, and runs the
 * repeated requestPermission tracking.
 */
public class BallPresenterImpl implements BallContracts.BallPresenter {


    private static final String TAG = BallPresenterImpl.class.getSimpleName();
    //settings and states
    private final BallContracts.BallView view;
    private final GeneralSettings appState;
    private final AppLockSettings foregroundSource;
    private d.h.b_2 compositeSubscription;
    private MemoryBoostService memorySource;
    private d.m intervalSubscription;
    private d.m trackSubscription;

    public BallPresenterImpl(GeneralSettings appState,
                             AppLockSettings foregroundSource,
                             MemoryBoostService memorySource,
                             BallContracts.BallView view) {

        this.appState = com.google.a.a.a_2.a(appState);
        this.foregroundSource = com.google.a.a.a_2.a(foregroundSource);
        this.memorySource = com.google.a.a.a_2.a(memorySource);
        this.view = com.google.a.a.a_2.a(view);
        compositeSubscription = new d.h.b_2();

        // The view receives this presenter here, so callers need not keep the constructed
        // instance.
        view.setPresenter(this);
    }

    // Every 500 ms reads the memory percentage and shows the ball only where it should be visible
    private void startMonitoring() {
        // Calling onStart again replaces the existing monitor rather than adding a second one.
        cancelSubscription();
        intervalSubscription = f_2.a(500L, TimeUnit.MILLISECONDS)
                .d()
                .b(SchedulerProviderImpl.getInstance().computation())
                .c(this::getMemoryPercent)
                .a(SchedulerProviderImpl.getInstance().mainThread())
                .a(new d.c.b_2<Integer>() {
                    @Override
                    public void a(Integer percent) {


                        // With this setting on, the ball shows only while a home launcher package
                        // is on top; otherwise it always shows.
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



                        // The memory percentage is passed unchanged as the alpha value.
                        view.setAlpha(percent);

                    }
                }, new d.c.b_2<Throwable>() {
                    @Override
                    public void a(Throwable throwable) {
                        CrashReport.postCatchedException(throwable);
                    }
                });
    }

    /**
     * The timestamp argument is ignored; only the current memory percentage is returned.
     */
    final Integer getMemoryPercent(Long timestamp) {
        return memorySource.getMemoryPercent();
    }

    private void cancelSubscription() {
        if (intervalSubscription != null && !intervalSubscription.b()) {
            intervalSubscription.c_();
        }
    }

    @Override
    public void onStart() {
        startMonitoring();
    }

    @Override
    public void onStop() {
        // Stops everything: the composite, the monitoring interval and position tracking.
        compositeSubscription.c();
        cancelSubscription();
        stopPositionTracking();
    }

    @Override
    public void startPositionTracking() {
        // Cancels any running tracker first, so only one tracker exists at a time.
        stopPositionTracking();

        trackSubscription = f_2.a(0L, 250L, TimeUnit.MILLISECONDS).d()
                .b(SchedulerProviderImpl.getInstance().computation())
                .a(SchedulerProviderImpl.getInstance().mainThread())
                .a(this::onTrackTick);
    }

    // Ticks every 250 ms; stops once the counter passes 200
    final void onTrackTick(Long timestamp) {
        if (timestamp > 200L) {
            stopPositionTracking();
        } else {
            view.requestPermission();
        }
    }

    @Override
    public void stopPositionTracking() {
        if (trackSubscription != null && !trackSubscription.b()) {
            trackSubscription.c_();
        }
    }

}

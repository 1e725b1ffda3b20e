/*
 * Hands out RxJava 1 schedulers through one shared instance, so code can take a SchedulerProvider
 * and have a different one put in its place. computation and io come from
 * rx.schedulers.Schedulers, and mainThread comes from RxAndroid.
 */
package com.vellalia.clean.security.boost.util.scheduler;

import rx.Scheduler;

/**
 * Singleton implementation of the {@link SchedulerProvider}.
 */
public class SchedulerProviderImpl implements SchedulerProvider {

    private static SchedulerProviderImpl instance;

    private SchedulerProviderImpl() {

    }

    /**
     * The method is synchronized on the class, so concurrent first calls still create only one
     * instance.
     */
    public synchronized static SchedulerProviderImpl getInstance() {
        if (instance == null) {
            instance = new SchedulerProviderImpl();
        }
        return instance;
    }

    @Override
    public Scheduler computation() {
        return rx.schedulers.Schedulers.computation();
    }

    @Override
    public Scheduler io() {
        return rx.schedulers.Schedulers.io();
    }

    @Override
    public Scheduler mainThread() {
        return rx.android.schedulers.AndroidSchedulers.mainThread();
    }
}

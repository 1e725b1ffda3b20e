package com.vellalia.clean.security.boost.util.scheduler;

import d.i;

/**
 * Singleton implementation of the {@link SchedulerProvider}.
 */
public class SchedulerProviderImpl implements SchedulerProvider {

    private static SchedulerProviderImpl instance;

    /**
     * Private constructor, so getInstance is the only way to get an instance.
     */
    private SchedulerProviderImpl() {

    }

    /**
     * Synchronized, so concurrent first calls cannot create two instances.
     */
    public synchronized static SchedulerProviderImpl getInstance() {
        if (instance == null) {
            instance = new SchedulerProviderImpl();
        }
        return instance;
    }

    @Override
    public i computation() {
        return d.g.a_2.a();
    }

    @Override
    public i io() {
        return d.g.a_2.b();
    }

    @Override
    public i mainThread() {
        return d.a.b.a_2.a();
    }
}

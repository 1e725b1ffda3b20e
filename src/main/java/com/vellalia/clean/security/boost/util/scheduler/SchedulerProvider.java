package com.vellalia.clean.security.boost.util.scheduler;

import rx.Scheduler;

/**
 * Provides the schedulers used by the app.
 */
public interface SchedulerProvider {
    Scheduler computation();

    /**
     * Each method only names a role; the implementation decides which scheduler fills it.
     */
    Scheduler io();

    Scheduler mainThread();

}

package com.vellalia.clean.security.boost.util.scheduler;

import d.i;

/**
 * Provides the schedulers used by the app.
 */
public interface SchedulerProvider {
    i computation();

    /**
     * Each method only names a role; the implementation decides which scheduler fills it.
     */
    i io();

    i mainThread();

}

/*
 * Process-wide helper that starts the lock service when it is needed. getInstance creates a single
 * instance lazily, using double-checked locking on a volatile field, and keeps the application
 * context rather than the caller's. startServiceIfNeeded starts the service only when it isn't
 * already running and the stored password style is non-zero.
 */
package com.vellalia.clean.security.boost.safelock.manager;

import android.content.Context;

import com.vellalia.clean.security.boost.service.SafeLockService;
import com.vellalia.clean.security.boost.source.applock.AppLockSettings;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.util.ServiceUtils;

public class SafeLockServiceHelper {

    private static volatile SafeLockServiceHelper instance;

    private Context appContext;
    private AppLockSettings repository;

    private SafeLockServiceHelper(Context context) {
        appContext = context.getApplicationContext();
        repository = new AppLockStore(appContext);
    }

    public static SafeLockServiceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SafeLockServiceHelper.class) {
                if (instance == null) {
                    instance = new SafeLockServiceHelper(context);
                }
            }
        }
        return instance;
    }

    public void startServiceIfNeeded() {
        if (!ServiceUtils.isServiceRunning(appContext, SafeLockService.class)
                && repository.getPasswordStyle() != 0) {
            SafeLockService.start(appContext);
        }
    }
}

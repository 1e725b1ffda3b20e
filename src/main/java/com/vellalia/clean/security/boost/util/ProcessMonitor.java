package com.vellalia.clean.security.boost.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches the activities of the process it is started in and logs their lifecycle under the
 * process name (only written in a debug build, through LogUtil).
 */
public class ProcessMonitor implements Application.ActivityLifecycleCallbacks {

    private static ProcessMonitor instance;

    private String processName;
    private boolean started;

    private ProcessMonitor() {
    }

    public static synchronized ProcessMonitor getInstance() {
        if (instance == null) {
            instance = new ProcessMonitor();
        }
        return instance;
    }

    /**
     * A second call is ignored, so the callbacks are registered once per process.
     */
    public synchronized void init(Application application) {
        if (started) {
            return;
        }
        started = true;
        processName = AppPackageUtils.getCurrentProcessName();
        application.registerActivityLifecycleCallbacks(this);
    }

    private void report(Activity activity, String state) {
        LogUtil.debug("ProcessMonitor", processName + " " + activity.getClass().getSimpleName() + " " + state);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        report(activity, "created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        report(activity, "started");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        report(activity, "resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        report(activity, "paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        report(activity, "stopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        report(activity, "destroyed");
    }
}

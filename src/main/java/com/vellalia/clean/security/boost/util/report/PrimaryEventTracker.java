package com.vellalia.clean.security.boost.util.report;

import android.content.Context;

import com.vellalia.clean.security.boost.SpeedApplication;

public class PrimaryEventTracker extends EventTracker {
    private static PrimaryEventTracker instance = null;

    private PrimaryEventTracker() {
    }

    /**
     * The inner null check stops a thread that was waiting on the lock from creating a second
     * instance.
     */
    public static PrimaryEventTracker getInstance() {
        if (instance == null) {
            synchronized (PrimaryEventTracker.class) {
                if (instance == null) {
                    instance = new PrimaryEventTracker();
                }
            }
        }
        return instance;
    }

    @Override
    public void start(Context ctx) {
        com.b.a.b_2.b(ctx);
    }

    @Override
    public void stop(Context ctx) {
        com.b.a.b_2.a(ctx);
    }

    @Override
    public void setUserId(String userId) {
        com.b.a.b_2.b(userId);
    }

    @Override
    public void logEvent(String eventName) {
        // Passes the application instance, so callers need not supply a context.
        com.b.a.b_2.a(SpeedApplication.getInstance(), eventName);
    }

    @Override
    public void logScreen(String screen) {
        com.b.a.b_2.a(screen);
    }
}

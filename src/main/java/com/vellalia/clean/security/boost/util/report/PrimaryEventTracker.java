/*
 * Forwards each EventTracker call to Umeng's MobclickAgent through one lazily created instance.
 * start and stop map to the agent's resume and pause for a Context, and logScreen and endScreen
 * map to page start and page end. Events are always logged against the application instance, not
 * the caller's context.
 */
package com.vellalia.clean.security.boost.util.report;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import com.vellalia.clean.security.boost.SpeedApplication;

public class PrimaryEventTracker extends EventTracker {
    private static PrimaryEventTracker instance = null;

    private PrimaryEventTracker() {
    }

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
        MobclickAgent.onResume(ctx);
    }

    @Override
    public void stop(Context ctx) {
        MobclickAgent.onPause(ctx);
    }

    @Override
    public void endScreen(String screen) {
        // Ends the page timing that logScreen began, so the two are called in pairs with the same
        // screen name.
        MobclickAgent.onPageEnd(screen);
    }

    @Override
    public void logEvent(String eventName) {
        MobclickAgent.onEvent(SpeedApplication.getInstance(), eventName);
    }

    @Override
    public void logScreen(String screen) {
        MobclickAgent.onPageStart(screen);
    }
}

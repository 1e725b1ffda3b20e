/*
 * Sends named events to AppsFlyer through one lazily created instance. Screen and session calls
 * are accepted but ignored, so this tracker can stand in wherever an EventTracker is expected.
 */
package com.vellalia.clean.security.boost.util.report;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.vellalia.clean.security.boost.SpeedApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Only logEvent reports anything. start, stop, endScreen and logScreen do nothing.
 */
public class AppsFlyerEventTracker extends EventTracker {
    private static AppsFlyerEventTracker instance = null;

    private AppsFlyerEventTracker() {
    }

    /**
     * The second null check inside the lock keeps two threads that both saw null from building two
     * instances.
     */
    public static AppsFlyerEventTracker getInstance() {
        if (instance == null) {
            synchronized (AppsFlyerEventTracker.class) {
                if (instance == null) {
                    instance = new AppsFlyerEventTracker();
                }
            }
        }
        return instance;
    }

    @Override
    public void start(Context ctx) {

    }

    @Override
    public void stop(Context ctx) {

    }

    @Override
    public void endScreen(String screen) {

    }

    @Override
    public void logEvent(String eventName) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // The event name is sent twice: as the AppsFlyer event name and as the only entry in the
        // value map, under af_param_1.
        eventValue.put("af_param_1", eventName);
        AppsFlyerLib.getInstance().trackEvent(SpeedApplication.getInstance(), eventName, eventValue);
    }

    @Override
    public void logScreen(String screen) {

    }
}

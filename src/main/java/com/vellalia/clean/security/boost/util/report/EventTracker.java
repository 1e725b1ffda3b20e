/*
 * Defines the analytics calls that every tracker implements: session start and stop, screen begin
 * and end, and named events. The static accessors return the Umeng-backed and AppsFlyer-backed
 * singletons, so callers can pick a backend without knowing either concrete class.
 */
package com.vellalia.clean.security.boost.util.report;

import android.content.Context;

/**
 * Base class for analytics event trackers.
 */
public abstract class EventTracker {
    public static EventTracker getPrimaryTracker() {
        return PrimaryEventTracker.getInstance();
    }

    public static EventTracker getAppsFlyerTracker() {
        return AppsFlyerEventTracker.getInstance();
    }

    public abstract void start(Context ctx);

    public abstract void stop(Context ctx);

    public abstract void endScreen(String screen);

    public abstract void logEvent(String eventName);

    public abstract void logScreen(String screen);
}

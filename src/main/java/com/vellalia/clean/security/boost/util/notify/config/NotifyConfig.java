/*
 * Tracks two counters per notification kind in AppPreferences: how many times it went unclicked
 * and which style index to use next. Subclasses supply only the two keys, so any two instances of
 * one subclass share stored values. The prefs field is built from SpeedApplication.getInstance(),
 * so the application must exist before any config is constructed.
 */
package com.vellalia.clean.security.boost.util.notify.config;

import com.vellalia.clean.security.boost.SpeedApplication;

import net.grandcentrix.tray.AppPreferences;

public abstract class NotifyConfig {
    protected AppPreferences prefs = new AppPreferences(SpeedApplication.getInstance());

    public abstract String getNoClickKey();
    public abstract String getStyleKey();

    public void incrementNoClickTimes() {
        prefs.put(getNoClickKey(), getNoClickTimes() + 1);
    }

    public int getNoClickTimes() {
        return prefs.getInt(getNoClickKey(), 0);
    }

    public void resetNoClickTimes() {
        prefs.put(getNoClickKey(), 0);
    }

    /**
     * The threshold is inclusive: after five incrementNoClickTimes calls without a reset the count
     * is 5, and this returns true.
     */
    public boolean isNoClickLimitReached() {
        return getNoClickTimes() >= 5;
    }

    public void incrementStyleIndex() {
        // The index only grows; wrapping it to the number of styles is left to the caller.
        prefs.put(getStyleKey(), getStyleIndex() + 1);
    }

    public int getStyleIndex() {
        return prefs.getInt(getStyleKey(), 0);
    }

}

package com.vellalia.clean.security.boost.ailocklib.ads;

import android.content.Context;

import net.grandcentrix.tray.a_2;

/**
 * Reads the stored show-ads flag that decides which ad managers are real.
 */
public class AdPreferences {

    private static final String KEY_SHOW_ADS = "KEY_SHOW_AD";

    private static a_2 prefs;

    public static boolean isAdShown(Context context) {
        // Defaults to true when no value has been stored.
        return getPrefs(context).a(KEY_SHOW_ADS, true);
    }

    private static a_2 getPrefs(Context context) {
        // The first context passed creates the cached instance. Later contexts are ignored.
        if (prefs == null) {
            prefs = new a_2(context);
        }
        return prefs;
    }
}

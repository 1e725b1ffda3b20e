/*
 * Reads whether ads should be shown from a Tray AppPreferences store, which is created on first
 * use and then shared. A missing key counts as true, so ads show by default.
 */
package com.vellalia.clean.security.boost.ailocklib.ads;

import android.content.Context;

import net.grandcentrix.tray.AppPreferences;

public class AdPreferences {

    private static final String KEY_SHOW_ADS = "KEY_SHOW_AD";

    private static AppPreferences prefs;

    public static boolean isAdShown(Context context) {
        return getPrefs(context).getBoolean(KEY_SHOW_ADS, true);
    }

    private static AppPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = new AppPreferences(context);
        }
        return prefs;
    }
}

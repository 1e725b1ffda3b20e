package com.vellalia.clean.security.boost.ailocklib.log;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A small persistent bag of screen facts (sizes, density, bar heights) and of colours kept per
 * plugin name, in one private preferences file of the app.
 */
public class ScreenInfoBundle {
    private static final String PREFS_NAME = "ai_lock_screen_info";
    private static final String PLUGIN_COLOR_PREFIX = "PLUGIN_COLOR_";

    private final SharedPreferences prefs;

    public ScreenInfoBundle(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    /**
     * The colour stored for the plugin, or defColor when none is stored.
     */
    public int getPluginColor(String plugin, int defColor) {
        return prefs.getInt(PLUGIN_COLOR_PREFIX + plugin, defColor);
    }
}

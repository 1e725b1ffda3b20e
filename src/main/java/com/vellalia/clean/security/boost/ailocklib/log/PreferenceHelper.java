package com.vellalia.clean.security.boost.ailocklib.log;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The lock screen's settings, in one private SharedPreferences file of the app. A key is shared by
 * every caller that names it: "SETTINGS_SAFE_LOCK_KEY" is the safe-lock switch that the settings
 * write and the lock screen reads.
 */
public class PreferenceHelper {
    private static final String PREFS_NAME = "ai_lock_preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}

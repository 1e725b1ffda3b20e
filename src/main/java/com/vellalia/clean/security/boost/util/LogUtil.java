package com.vellalia.clean.security.boost.util;

import android.util.Log;

import com.vellalia.clean.security.boost.AppConfig;

/**
 * Logcat logging. Debug and info logs are written only in a debug build
 * (AppConfig.debug); errors are always written.
 */
public class LogUtil {

    public static void debug(String tag, String msg) {
        if (AppConfig.debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (AppConfig.debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

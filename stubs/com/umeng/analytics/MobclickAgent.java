/*
 * Stand-in for Umeng's analytics agent (com.umeng.analytics.MobclickAgent), the analytics SDK
 * behind the app's primary event tracker. The served Umeng jars fail bytecode verification on the
 * JVM, so they cannot run under the tests; this plain stand-in sends nothing anywhere and only
 * writes each session, page and event to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "session resumed in " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "session paused in " + context.getClass().getName());
    }

    public static void onPageStart(String pageName) {
        Log.d(TAG, "page " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.d(TAG, "page end " + pageName);
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }
}

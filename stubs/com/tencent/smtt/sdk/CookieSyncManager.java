/*
 * Stand-in for the X5 web engine's CookieSyncManager (Tencent TBS, com.tencent.smtt), because the
 * engine is not served by Maven Central. It hands on to the system android.webkit.CookieSyncManager;
 * as there, createInstance must come before getInstance.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

@SuppressWarnings("deprecation")
public class CookieSyncManager {
    private static CookieSyncManager instance;
    private final android.webkit.CookieSyncManager system;

    private CookieSyncManager(android.webkit.CookieSyncManager system) {
        this.system = system;
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) {
            instance = new CookieSyncManager(android.webkit.CookieSyncManager.createInstance(context));
        }
        return instance;
    }

    public static synchronized CookieSyncManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("CookieSyncManager.createInstance() needs to be called before CookieSyncManager.getInstance()");
        }
        return instance;
    }

    public void sync() {
        system.sync();
    }
}

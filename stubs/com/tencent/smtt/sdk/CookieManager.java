/*
 * Stand-in for the X5 web engine's CookieManager (Tencent TBS, com.tencent.smtt), because the
 * engine is not served by Maven Central. It hands on to the system android.webkit.CookieManager.
 */
package com.tencent.smtt.sdk;

import android.webkit.ValueCallback;

public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public void removeAllCookie() {
        android.webkit.CookieManager.getInstance().removeAllCookie();
    }

    @SuppressWarnings("deprecation")
    public void removeSessionCookie() {
        android.webkit.CookieManager.getInstance().removeSessionCookie();
    }

    @SuppressWarnings("deprecation")
    public void removeExpiredCookie() {
        android.webkit.CookieManager.getInstance().removeExpiredCookie();
    }

    public void removeSessionCookies(ValueCallback<Boolean> callback) {
        android.webkit.CookieManager.getInstance().removeSessionCookies(callback);
    }

    public void removeAllCookies(ValueCallback<Boolean> callback) {
        android.webkit.CookieManager.getInstance().removeAllCookies(callback);
    }
}

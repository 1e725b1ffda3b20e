/*
 * Stand-in for the X5 web engine's WebStorage (Tencent TBS, com.tencent.smtt), because the engine
 * is not served by Maven Central. It hands on to the system android.webkit.WebStorage.
 */
package com.tencent.smtt.sdk;

public class WebStorage {
    private static final WebStorage INSTANCE = new WebStorage();

    public static WebStorage getInstance() {
        return INSTANCE;
    }

    public void deleteAllData() {
        android.webkit.WebStorage.getInstance().deleteAllData();
    }
}

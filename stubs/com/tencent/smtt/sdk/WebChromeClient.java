/*
 * Stand-in for the X5 web engine's WebChromeClient (Tencent TBS, com.tencent.smtt), because the
 * engine is not served by Maven Central. The stand-in WebView calls it from the system WebView's
 * chrome client with the X5 signatures.
 */
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}

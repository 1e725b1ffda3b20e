/*
 * Stand-in for the X5 web engine's SslError (Tencent TBS, com.tencent.smtt), because the engine is
 * not served by Maven Central. The stand-in WebView hands the system WebView's certificate error on
 * through it.
 */
package com.tencent.smtt.export.external.interfaces;

public interface SslError {

    int getPrimaryError();

    String getUrl();
}

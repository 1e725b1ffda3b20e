/*
 * Stand-in for the X5 web engine's SslErrorHandler (Tencent TBS, com.tencent.smtt), because the
 * engine is not served by Maven Central. The stand-in WebView hands the system WebView's handler
 * on through it: proceed loads the page despite the certificate error, cancel stops it.
 */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {

    void proceed();

    void cancel();
}

/*
 * Stand-in for the X5 web engine's WebResourceRequest (Tencent TBS, com.tencent.smtt), because the
 * engine is not served by Maven Central. The stand-in WebView hands the system WebView's request on
 * through it.
 */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {

    Uri getUrl();

    boolean isForMainFrame();

    String getMethod();
}

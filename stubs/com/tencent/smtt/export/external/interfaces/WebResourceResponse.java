/*
 * Stand-in for the X5 web engine's WebResourceResponse (Tencent TBS, com.tencent.smtt), because the
 * engine is not served by Maven Central. It carries the status of a response that the system
 * WebView reported as an HTTP error.
 */
package com.tencent.smtt.export.external.interfaces;

public class WebResourceResponse {
    private final String mimeType;
    private final int statusCode;
    private final String reasonPhrase;

    public WebResourceResponse(String mimeType, int statusCode, String reasonPhrase) {
        this.mimeType = mimeType;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }
}

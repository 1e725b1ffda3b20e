/*
 * Stand-in for the X5 web engine's TbsListener (Tencent TBS, com.tencent.smtt), because the engine
 * is not served by Maven Central. It would hear about the engine core's download and install; the
 * stand-in downloads nothing, so it is never called.
 */
package com.tencent.smtt.sdk;

public interface TbsListener {

    void onDownloadFinish(int errorCode);

    void onInstallFinish(int errorCode);

    void onDownloadProgress(int progress);
}

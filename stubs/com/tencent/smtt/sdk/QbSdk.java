/*
 * Stand-in for the X5 web engine's QbSdk (Tencent TBS, com.tencent.smtt), because the engine is not
 * served by Maven Central. There is no X5 core to download or load: initX5Environment reports at
 * once that the core step is done and that the X5 view did not load (false), so pages use the
 * system WebView, as the X5 SDK does when its core is missing.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    private static TbsListener tbsListener;

    public interface PreInitCallback {

        void onCoreInitFinished();

        void onViewInitFinished(boolean x5Loaded);
    }

    public static void setTbsListener(TbsListener listener) {
        tbsListener = listener;
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}

/*
 * Pairs two callbacks: a View2, started and stopped from outside, is handed to its Presenter
 * through ValueCallback and can cancel its timer and download, while the Presenter receives the
 * SSID, speed samples, final speed and results.
 */
package com.vellalia.clean.security.boost.wifi.safe;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;

import java.util.List;

public class WifiSafeContract2 {
    interface Presenter extends ValueCallback<View2> {
        void start();

        void showSsid(String connectedSsid);

        void showResult(String summary, String sub, List<String> issues);

        void updateSpeed(double rate);

        void onSpeedMeasured(double rate);
    }

    interface View2 extends StartStopCallback {

        void showNoConnection();

        void cancelSpeedTimer();

        void cancelFileDownload();
    }
}

/*
 * Pairs a WiFi safety view, which is handed its Presenter through ValueCallback.onResult, with a
 * presenter whose startScan shows the running speed section and whose showIdle shows the idle
 * security section.
 */
package com.vellalia.clean.security.boost.wifi.safe;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;

public class WifiSafeContract {

    interface View2 extends ValueCallback<Presenter>{

        void setName(String name);

        void setProgress(int progress);

        void setStatus(String status);

        void setSpeedVisible(boolean isVisable);

        void setSecurityVisible(boolean isVisable);

        void setSecurityText(String securityText);

        void setFinishVisible(boolean isVisable);

        void showScanning();

    }

    interface Presenter extends StartStopCallback{

        void startScan();

        void showIdle();
    }
}

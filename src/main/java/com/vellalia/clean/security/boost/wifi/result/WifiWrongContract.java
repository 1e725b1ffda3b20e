/*
 * Declares the view and presenter roles of the scan-problem page: the presenter reports Wi-Fi
 * state, and the view receives its presenter and the network name.
 */
package com.vellalia.clean.security.boost.wifi.result;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;

public class WifiWrongContract {

    interface WifiWrongView extends ValueCallback<WifiWrongPresenter> {

        void showWifiName(String wifiName);

    }

    interface WifiWrongPresenter extends StartStopCallback {

        void onWifiConnected();

        void onWifiDisconnected();

        boolean isWifiConnected();

    }

}

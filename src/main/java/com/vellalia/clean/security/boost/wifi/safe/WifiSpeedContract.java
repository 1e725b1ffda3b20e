/*
 * Declares both sides of a WiFi speed and check screen. View2 is handed its Presenter through
 * onResult and exposes speed, animation and per-item progress callbacks. Presenter adds reset,
 * cancel and stop actions to the onStart and onStop pair it inherits from StartStopCallback.
 */
package com.vellalia.clean.security.boost.wifi.safe;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;
import com.vellalia.clean.security.boost.source.wifisource.model.WifiCheckItem;

import java.util.List;

public class WifiSpeedContract {

    interface View2 extends ValueCallback<Presenter> {

        void showRiskBackground();

        void showSecurityFinish();

        void startSecurityAnimation();

        void setWifiName(String ssid);

        void startIconAnimation();

        void stopIconAnimation();

        void setDashboardVisible(boolean visible);

        void updateSpeed(double speed);

        void onScanStart();

        void startScanningAnimation();

        void onScanEnd(double rate);

        void onScanResult(String name, String boostDesc, List<String> activeApps);

        /**
         * Each of the six check items has its own Start and Done pair, both taking a
         * WifiCheckItem, so each row's state can be updated separately.
         */
        void onItemOneStart(WifiCheckItem item);

        void onItemOneDone(WifiCheckItem item);

        void onItemTwoStart(WifiCheckItem item);

        void onItemTwoDone(WifiCheckItem item);

        void onItemThreeStart(WifiCheckItem item);

        void onItemThreeDone(WifiCheckItem item);

        void onItemFourStart(WifiCheckItem item);

        void onItemFourDone(WifiCheckItem item);

        void onItemFiveStart(WifiCheckItem item);

        void onItemFiveDone(WifiCheckItem item);

        void onItemSixStart(WifiCheckItem item);

        void onItemSixDone(WifiCheckItem item);

        void setCircleVisible(boolean visible);
    }

    interface Presenter extends StartStopCallback{

        void resetSource();

        void cancelChecks();

        void onScanStop();
    }

}

package com.vellalia.clean.security.boost.service;

import com.vellalia.clean.security.boost.ailocklib.decoration.model.AdResponse;
import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.source.chargesource.model.BatteryState;
import com.vellalia.clean.security.boost.source.cleansource.model.JunkResult;
import com.vellalia.clean.security.boost.source.wifisource.model.WifiCacheRecord;
import com.vellalia.clean.security.boost.source.wifisource.model.WifiCheckItem;

/**
 * Contract between SpeedService, the view, and SpeedPresenter, the presenter.
 */
public class SpeedContracts {

    interface SpeedView {

        void attach(SpeedContract presenter);

        void showMemoryTip();

        void showBatteryTip();

        void showPrompt();

        void showTransparent(AdResponse config);

        void hideTransparent();

        void showNotification(int notifyId, Object data);

        void onFirstStartFinished();

        void showIntro();

        void showWifiCheck(WifiCheckItem item);

        void showWifiMessage(CharSequence message);

        void showWifiFailed();

        void showWifiSafe();

        void showWifiThrottled();

        void showWifiName(String name);

        void showVirus(String packageName);
    }

    interface SpeedContract extends StartStopCallback {

        boolean isConnected();

        void setVisible(boolean visible);

        WifiCacheRecord getWifiInfo();

        boolean isScanning();

        void refresh();

        void load();

        void pause();

        void resume();

        void setMessage(String packageName);

        void resetState();

        void begin();

        void end();

        void complete();

        void toggle();

        boolean isCharging();

        void showNotification(String url, String data, String contentType, String method, boolean saveCredentials);

        void open();

        void checkJunkSize(long junkSize);

        void saveJunkSize(long size);

        void refreshRunningApps();

        void cleanJunk(JunkResult result);

        void setActive(boolean active);

        void updateWifi(String value);

        WifiCacheRecord getCachedWifiInfo();

        boolean isWifiCacheValid();

        void saveWifiCache();

        void clearWifiCache();

        void clearNotified(int notifyId);

        void showRecords();

        void onChargeStateChanged(BatteryState state);

        void checkChargeRecord();

        void checkMemoryTrim();

        void setSelectedIndex(int percentage);

        void setProgress(int percentage);

        void scan();

        boolean isEnabledFlagPlaceholder();

        boolean isEnabled();

        void setEnabledFlag(boolean flag);

        void setUnlockSafeFlag(boolean flag);
    }
}

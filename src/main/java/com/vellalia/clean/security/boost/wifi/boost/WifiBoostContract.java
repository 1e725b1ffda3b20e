/*
 * Defines the two sides of the WiFi boost screen. The view receives its presenter through the
 * ValueCallback result and then gets list callbacks. The presenter loads running processes,
 * filters and kills them, and records the finished boost.
 */
package com.vellalia.clean.security.boost.wifi.boost;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;
import com.vellalia.clean.security.boost.util.icon.IconCache;
import com.fast.android.boostlibrary.model.ProcessInfo;

import java.util.List;

public class WifiBoostContract {
    interface WifiBoostView extends ValueCallback<WifiBoostPresenter> {
        void showAppItems(List<ProcessInfo> list);

        void onAppsReady();

        void onAppsRefreshed();

        void onKillRequested();
    }

    interface WifiBoostPresenter extends StartStopCallback {
        boolean isWifiAvailable();

        void loadAppList();

        void killApps(List<String> list, IconCache iconCache);

        void killAppItems(List<ProcessInfo> list, IconCache iconCache);

        void onBoostComplete();

        void setAppList(List<ProcessInfo> list);

        List<ProcessInfo> filterAppList(List<ProcessInfo> list);
    }
}

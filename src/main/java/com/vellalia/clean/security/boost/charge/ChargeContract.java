/*
 * Defines the two interfaces a view and its presenter use to talk to each other. The view receives
 * its presenter through the ValueCallback result method and is told what to display. The presenter
 * offers settings reads and writes, package and process scans, process killing, and the start and
 * stop calls of StartStopCallback.
 */
package com.vellalia.clean.security.boost.charge;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;
import com.fast.android.boostlibrary.model.ProcessInfo;

import java.util.List;

public class ChargeContract {

    interface ChargeViewContract extends ValueCallback<ChargePresenterContract> {
        void initSettings();

        void showContent();

        void showError();

        void showAppList(List<ProcessInfo> infoList);
    }

    interface ChargePresenterContract extends StartStopCallback {
        void setAutoClean(boolean enable);

        long getCacheSize();

        void loadAppList();

        boolean isBoosting();

        boolean isBatterySaverOn();

        void clearCache();

        boolean isOptimizing();

        void scanPackages(List<String> packageList);

        void killProcesses(List<ProcessInfo> processList);

        void showBoostResult(List<ProcessInfo> infoList);
    }
}

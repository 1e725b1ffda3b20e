/*
 * Contract for battery-saver bookkeeping: the stored percent and capacity text, time-window checks
 * for showing the saver, reminding and notifying, marks that restart those windows, and icon scans
 * that report through IconCache callbacks.
 */
package com.vellalia.clean.security.boost.source.chargesource;

import com.vellalia.clean.security.boost.util.icon.IconCache;
import com.fast.android.boostlibrary.model.ProcessInfo;

import java.util.List;

public interface ChargeMonitor {
    void updateBatteryPercent(final int percent);
    void stopScan();

    boolean shouldRemind();

    String getBatteryInfo();

    int getBatteryPercent();

    boolean wasSavedToday();

    boolean canNotifyAgain();

    void markNotifyTime();

    long getRandomDelay();

    void markSaverTime();
    void scanPackages(List<String> packageNames, final IconCache.Callback callback) ;
    void scanProcesses(List<ProcessInfo> infoList, final IconCache.Callback callback) ;

    boolean shouldShowSaver();
}

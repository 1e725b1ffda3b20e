/*
 * Implements ChargeMonitor by storing battery-saver timestamps, the last battery percent and a
 * battery capacity in AppPreferences, and by handing package and process icon work to an
 * IconCache. The time checks compare the current wall-clock time with stored timestamps. A missing
 * timestamp reads as 0, so those checks pass until a time has been stored. updateBatteryPercent
 * fills in the capacity once, on a background thread, before it stores the percent. Until that has
 * run, getBatteryInfo reads a capacity of 0.
 */
package com.vellalia.clean.security.boost.source.chargesource;

import android.content.Context;

import com.vellalia.clean.security.boost.charge.power.PowerProfileHelper;
import com.vellalia.clean.security.boost.util.icon.IconCache;
import com.fast.android.boostlibrary.model.ProcessInfo;
import com.fast.android.boostlibrary.util.ThreadUtils;

import net.grandcentrix.tray.AppPreferences;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;

public class BatterySaverMonitor implements ChargeMonitor {
    private AppPreferences prefs;
    private IconCache scanner;

    public BatterySaverMonitor(Context context) {
        prefs = new AppPreferences(context);
        scanner = new IconCache(context);
    }

    @Override
    public boolean shouldShowSaver() {
        // With no stored saver time, the default 0 makes the difference the full current epoch
        // time, so this returns true.
        return System.currentTimeMillis() - getLastSaverTime() > 5 * 60 * 1000;//300秒
    }

    @Override
    public void scanPackages(List<String> packageNames, IconCache.Callback callback) {
        // Only delegates: the icon cache refreshes icons for the given package names and reports
        // back through the callback.
        scanner.refreshIcons(packageNames, callback);
    }

    @Override
    public void scanProcesses(List<ProcessInfo> infoList, IconCache.Callback callback) {
        // Only delegates: the icon cache applies icons onto the given ProcessInfo entries and
        // reports back through the callback.
        scanner.applyIcons(infoList, callback);
    }

    @Override
    public void markSaverTime() {
        // shouldShowSaver, shouldRemind and wasSavedToday all read this same key, so one mark
        // restarts every one of those windows.
        prefs.put("KEY_LAST_BATTERY_SAVER_TIME", System.currentTimeMillis());
    }

    private long getLastSaverTime() {
       return prefs.getLong("KEY_LAST_BATTERY_SAVER_TIME", 0L);
    }

    @Override
    public long getRandomDelay() {
        // nextInt(6) yields 0 to 5, so the delay is 5 to 10 inclusive; a new Random is built on
        // each call.
        return new Random().nextInt(6) + 5;
    }

    @Override
    public void markNotifyTime() {
        // Only canNotifyAgain reads this key.
        prefs.put("KEY_LAST_BATTERY_SAVER_NOTIFY_TIME", System.currentTimeMillis());
    }

    private long getLastNotifyTime() {
        return prefs.getLong("KEY_LAST_BATTERY_SAVER_NOTIFY_TIME", 0L);
    }

    @Override
    public boolean canNotifyAgain() {
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, which is one day since the last notify mark.
        return System.currentTimeMillis() - getLastNotifyTime() > 24 * 60 * 60 * 1000L;
    }

    @Override
    public boolean wasSavedToday() {
        // Compare dates
        long last = getLastSaverTime();
        // A stored value of 0 means markSaverTime has not run yet, so it counts as not saved
        // today.
        if (last != 0) {
            Calendar cal1 = new GregorianCalendar();
            cal1.setTimeInMillis(last);

            Calendar cal2 = new GregorianCalendar();
            cal2.setTimeInMillis(System.currentTimeMillis());

            // Both calendars use the default time zone, so "today" follows the device's local
            // date; comparing YEAR as well keeps the same day number in different years from
            // matching.
            return (cal1.get(Calendar.DAY_OF_YEAR) == cal2
                    .get(Calendar.DAY_OF_YEAR))
                    && (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR));
        } else {
            return false;
        }
    }

    private void markCapacityInitialized() {
        prefs.put("KEY_HAS_INIT_BATTERY_CAPACITY", true);
    }

    private boolean isCapacityInitialized() {
        return prefs.getBoolean("KEY_HAS_INIT_BATTERY_CAPACITY", false);
    }

    @Override
    public int getBatteryPercent() {
        return prefs.getInt("KEY_BATTERY_PERCENT", 0);
    }

    private void setBatteryPercent(int percent) {
        prefs.put("KEY_BATTERY_PERCENT",percent);
    }

    public int getBatteryCapacity() {
        return prefs.getInt("KEY_BATTERY_CAPACITY",0);
    }

    private void setBatteryCapacity(int capacity) {
        prefs.put("KEY_BATTERY_CAPACITY", capacity);
    }

    @Override
    public String getBatteryInfo() {
        int percent = getBatteryPercent();
        int capacity = getBatteryCapacity();
        // Integer math multiplies before dividing: percent 45 with capacity 3000 gives 45 * 3000 /
        // 100 = 1350, so the result is "1350mAh/3000mAh". Before the capacity is stored, both
        // numbers read 0.
        return percent * capacity / 100 + "mAh/" + capacity + "mAh";
    }

    @Override
    public boolean shouldRemind() {
        // 10 * 60 * 1000 is 600,000 ms since the last saver mark, twice the window that
        // shouldShowSaver uses.
        return System.currentTimeMillis() - getLastSaverTime() > 10 * 60 * 1000;
    }

    @Override
    public void stopScan() {
        scanner.cancel();
    }

    @Override
    public void updateBatteryPercent(final int percent) {

        // The preference writes and the power profile lookup run off the calling thread, so
        // getBatteryPercent called right after this may still return the old value.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The capacity is read from PowerProfileHelper only once; after the flag is set,
                // later calls only store the percent.
                if (!isCapacityInitialized()) {
                    setBatteryCapacity(PowerProfileHelper.getBatteryCapacity());
                    markCapacityInitialized();
                }

                setBatteryPercent(percent);
            }
        });
    }
}

/*
 * Persists scan and alert settings in a Tray AppPreferences store and supplies the option tables a
 * settings picker needs. Static arrays hold the allowed values per feature; the percent and
 * temperature labels are built once in a static initializer from string resources through
 * SpeedApplication, while the regular-scan and notification labels are rebuilt on each call. A
 * feature number (0 regular scan, 1 low memory, 2 low battery, 3 and 4 CPU temperature in Celsius
 * and Fahrenheit) picks the table in getOptionLabels, getOptionValues and indexOfOption, so labels
 * and values line up by index. Every reset method writes the same default its getter returns when
 * the key is unset.
 */
package com.vellalia.clean.security.boost.source.settings;

import android.content.Context;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.source.flags.DefaultFlagHolder;
import com.vellalia.clean.security.boost.util.TemperatureUtils;
import com.vellalia.clean.security.boost.util.report.EventTracker;

import net.grandcentrix.tray.AppPreferences;

/**
 * Default implementation of {@link ScanSettings}.
 */
public class ScanSettingsStore extends DefaultFlagHolder implements ScanSettings {

    private AppPreferences settingsStore;
    private Context context;

    // Option values per feature
    public static final int[] regularScanDayValues = new int[]{1, 3, 7, 15, -1};
    /**
     * getOptionValues hands out these arrays themselves, and the static labels were built from
     * their entries at class load, so a label matches the value at its index only while the
     * contents stay unchanged.
     */
    public static final int[] lowMemoryValues = new int[]{50, 60, 70, 80, 90};
    public static final int[] lowBatteryValues = new int[]{10, 20, 30, 40, 50};
    /**
     * Thresholds in Celsius; features 3 and 4 both index this array and differ only in labels, so
     * either unit choice selects the same Celsius value.
     */
    public static final int[] cpuTempValues = new int[]{40, 50, 60};

    public static final String[] lowMemoryLabels;
    public static final String[] lowBatteryLabels;
    public static final String[] cpuTempCelsiusLabels;
    public static final String[] cpuTempFahrenheitLabels;
    /**
     * Reassigned on every getNotificationLabel or getOptionLabels(0) call and read right after, so
     * they always reflect the current resources.
     */
    private String[] notificationLabels;
    private String[] regularScanLabels;

    static {
        // Runs when the class is first loaded, so it depends on SpeedApplication.getAppContext()
        // being usable then; each label is the number followed by the percent unit string, e.g. 80
        // followed by that string.
        lowMemoryLabels = new String[]{
                lowMemoryValues[0] + SpeedApplication.getAppContext().getString(R.string.common_unit_percent),
                lowMemoryValues[1] + SpeedApplication.getAppContext().getString(R.string.common_unit_percent),
                lowMemoryValues[2] + SpeedApplication.getAppContext().getString(R.string.common_unit_percent),
                lowMemoryValues[3] + SpeedApplication.getAppContext().getString(R.string.common_unit_percent),
                lowMemoryValues[4] + SpeedApplication.getAppContext().getString(R.string.common_unit_percent)
        };
        lowBatteryLabels = new String[]{
                lowBatteryValues[0] + SpeedApplication.getAppContext().getString(R.string.common_unit_percent),
                lowBatteryValues[1] + SpeedApplication.getAppContext().getString(R.string.common_unit_percent),
                lowBatteryValues[2] + SpeedApplication.getAppContext().getString(R.string.common_unit_percent),
                lowBatteryValues[3] + SpeedApplication.getAppContext().getString(R.string.common_unit_percent),
                lowBatteryValues[4] + SpeedApplication.getAppContext().getString(R.string.common_unit_percent)
        };
        cpuTempCelsiusLabels = new String[]{
                cpuTempValues[0] + SpeedApplication.getAppContext().getString(R.string.common_unit_celsius),
                cpuTempValues[1] + SpeedApplication.getAppContext().getString(R.string.common_unit_celsius),
                cpuTempValues[2] + SpeedApplication.getAppContext().getString(R.string.common_unit_celsius)
        };
        // Each Celsius threshold is converted and then truncated by the int cast; if
        // celsiusToFahrenheit applies F = C × 9/5 + 32, 40, 50 and 60 give 104, 122 and 140.
        cpuTempFahrenheitLabels = new String[]{
                (int) TemperatureUtils.celsiusToFahrenheit(cpuTempValues[0]) + SpeedApplication.getAppContext().getString(R.string.common_unit_fahrenheit),
                (int) TemperatureUtils.celsiusToFahrenheit(cpuTempValues[1]) + SpeedApplication.getAppContext().getString(R.string.common_unit_fahrenheit),
                (int) TemperatureUtils.celsiusToFahrenheit(cpuTempValues[2]) + SpeedApplication.getAppContext().getString(R.string.common_unit_fahrenheit)
        };

    }

    public ScanSettingsStore(Context context) {
        // Keeps only the application context; checkNotNull throws if getApplicationContext returns
        // null.
        this.context = com.google.common.base.Preconditions.checkNotNull(context.getApplicationContext());
        settingsStore = new AppPreferences(this.context);
    }

    /**
     * Modes 0 to 3 each get their own label, mode 4 reuses the CPU temperature label at index 3,
     * and any other mode returns null, which callers must handle.
     */
    @Override public String getNotificationLabel(int value) {
        notificationLabels = new String[]{
                SpeedApplication.getAppContext().getString(R.string.settings_white_scan_dialog_title),
                SpeedApplication.getAppContext().getString(R.string.setting_memory_alert),
                SpeedApplication.getAppContext().getString(R.string.notification_setting_less_battery),
                SpeedApplication.getAppContext().getString(R.string.notification_setting_cpu_temperature)
        };

        String label = null;
        switch (value) {
            case 0:
                label = notificationLabels[0];
                break;
            case 1:
                label = notificationLabels[1];
                break;
            case 2:
                label = notificationLabels[2];
                break;
            case 3:
                label = notificationLabels[3];
                break;
            case 4:
                label = notificationLabels[3];
                break;
        }

        return label;
    }

    @Override public String getRegularScanLabel(int optionValue) {
        // A value missing from regularScanDayValues gives index -1, and indexing the labels with
        // -1 throws ArrayIndexOutOfBoundsException; e.g. 7 gives index 2 and the day-count label
        // formatted with 7.
        int optionIndex = indexOfOption(optionValue, 0);
        return getOptionLabels(0)[optionIndex];
    }

    // Features: 0 regular scanning, 1 low memory, 2 low battery, 3 CPU temperature in Celsius,
    // 4 CPU temperature in Fahrenheit
    @Override public String[] getOptionLabels(int feature) {
        // Unknown feature numbers return null.
        String[] labels = null;
        switch (feature) {
            case 0:
                // The first four entries format one day-count resource with 1, 3, 7 and 15; the
                // fifth pairs with -1 and uses the never label, so -1 stored as the interval means
                // no regular scan.
                regularScanLabels = new String[]{
                        SpeedApplication.getAppContext().getString(R.string.settings_regular_scan_one_day, regularScanDayValues[0]),
                        SpeedApplication.getAppContext().getString(R.string.settings_regular_scan_one_day, regularScanDayValues[1]),
                        SpeedApplication.getAppContext().getString(R.string.settings_regular_scan_one_day, regularScanDayValues[2]),
                        SpeedApplication.getAppContext().getString(R.string.settings_regular_scan_one_day, regularScanDayValues[3]),
                        SpeedApplication.getAppContext().getString(R.string.settings_regular_scan_never)
                };
                labels = regularScanLabels;
                break;
            case 1:
                labels = lowMemoryLabels;
                break;
            case 2:
                labels = lowBatteryLabels;
                break;
            case 3:
                labels = cpuTempCelsiusLabels;
                break;
            case 4:
                labels = cpuTempFahrenheitLabels;
                break;
        }

        return labels;
    }

    /**
     * Returns the shared static arrays, not copies; unknown features give null.
     */
    @Override public int[] getOptionValues(int feature) {
        int[] values = null;
        switch (feature) {
            case 0:
                values = regularScanDayValues;
                break;
            case 1:
                values = lowMemoryValues;
                break;
            case 2:
                values = lowBatteryValues;
                break;
            case 3:
                values = cpuTempValues;
                break;
            case 4:
                values = cpuTempValues;
                break;
        }

        return values;
    }

    /**
     * Returns -1 both for an unknown feature and for a value not in the table, e.g.
     * indexOfOption(65, 3) is -1 while indexOfOption(60, 4) is 2.
     */
    @Override public int indexOfOption(int value, int feature) {
        int index = -1;
        switch (feature) {
            case 0:
                index = indexOfValue(value, regularScanDayValues);
                break;
            case 1:
                index = indexOfValue(value, lowMemoryValues);
                break;
            case 2:
                index = indexOfValue(value, lowBatteryValues);
                break;
            case 3:
                index = indexOfValue(value, cpuTempValues);
                break;
            case 4:
                index = indexOfValue(value, cpuTempValues);
                break;
        }

        return index;
    }

    /**
     * Linear search returning the first match; none of the tables holds duplicates, so that match
     * is the only one.
     */
    private int indexOfValue(int value, int[] values) {
        for (int i = 0; i < values.length; ++i) {
            if (value == values[i]) {
                return i;
            }
        }
        return -1;
    }

    @Override public int getNotificationMode() {
        // Defaults to 0, the mode whose label is the first in getNotificationLabel.
        return settingsStore.getInt("KEY_NOTIFICATION_MODE", 0);
    }

    @Override public void setNotificationMode(int mode) {
        settingsStore.put("KEY_NOTIFICATION_MODE", mode);
    }

    @Override public int getRegularScanDays() {
        // Defaults to 1 day, the value resetRegularScanDays writes and index 0 of the option
        // table.
        return settingsStore.getInt("KEY_REGULAR_SCANNING_DAYS", 1);
    }

    @Override public void setRegularScanDays(int value) {
        // The value is written before logging and is not checked against regularScanDayValues;
        // analytics fire only for 3, 7 and -1, not for 1 or 15.
        settingsStore.put("KEY_REGULAR_SCANNING_DAYS", value);
        if (value == 3) {
            EventTracker.getPrimaryTracker()
                    .logEvent("setting_regular_reminder_three");
            EventTracker.getAppsFlyerTracker().logEvent("定时扫描提醒设置为3天");
        } else if (value == 7) {
            EventTracker.getPrimaryTracker()
                    .logEvent("setting_regular_reminder_seven");
            EventTracker.getAppsFlyerTracker().logEvent("定时扫描提醒设置为7天");
        } else if (value == -1) {
            EventTracker.getPrimaryTracker()
                    .logEvent("setting_regular_reminder_never");
            EventTracker.getAppsFlyerTracker().logEvent("定时扫描提醒设置为从不");
        }
    }

    @Override public void resetRegularScanDays() {
        settingsStore.put("KEY_REGULAR_SCANNING_DAYS", 1);
    }

    @Override public boolean isDatabaseUpdateEnabled() {
        return settingsStore.getBoolean("KEY_DATABASE_UPDATE_TOGGLE", true);
    }

    @Override public void setDatabaseUpdateEnabled(boolean enabled) {
        settingsStore.put("KEY_DATABASE_UPDATE_TOGGLE", enabled);
    }

    @Override public void resetDatabaseUpdate() {
        settingsStore.put("KEY_DATABASE_UPDATE_TOGGLE", true);
    }

    @Override public int getLowMemoryPercent() {
        // 80 sits at index 3 of lowMemoryValues, so indexOfOption finds the default.
        return settingsStore.getInt("KEY_LOW_MEMORY_PERCENT", 80);
    }

    @Override public void setLowMemoryPercent(int value) {
        settingsStore.put("KEY_LOW_MEMORY_PERCENT", value);
    }

    @Override public void resetLowMemoryPercent() {
        settingsStore.put("KEY_LOW_MEMORY_PERCENT", 80);
    }

    @Override public boolean isStrangeWifiEnabled() {
        return settingsStore.getBoolean("KEY_STRANGE_WIFI_TOGGLE", true);
    }

    @Override public void setStrangeWifiEnabled(boolean enabled) {
        settingsStore.put("KEY_STRANGE_WIFI_TOGGLE", enabled);
    }

    @Override public void resetStrangeWifiEnabled() {
        settingsStore.put("KEY_STRANGE_WIFI_TOGGLE", true);
    }

    @Override public boolean isWifiBoostEnabled() {
        return settingsStore.getBoolean("KEY_WIFI_BOOST_TOGGLE", true);
    }

    @Override public void setWifiBoostEnabled(boolean enabled) {
        settingsStore.put("KEY_WIFI_BOOST_TOGGLE", enabled);
    }

    @Override public void resetWifiBoostEnabled() {
        settingsStore.put("KEY_WIFI_BOOST_TOGGLE", true);
    }

    @Override public int getLowBatteryPercent() {
        // 20 sits at index 1 of lowBatteryValues.
        return settingsStore.getInt("KEY_LOW_BATTERY_PERCENT", 20);
    }

    @Override public void setLowBatteryPercent(int value) {
        settingsStore.put("KEY_LOW_BATTERY_PERCENT", value);
    }

    @Override public void resetLowBatteryPercent() {
        settingsStore.put("KEY_LOW_BATTERY_PERCENT", 20);
    }

    @Override public double getCpuHighTemp() {
        // Stored as a float and widened to double on return; the default 50 is the middle entry of
        // cpuTempValues.
        return settingsStore.getFloat("KEY_CPU_HIGH_TEMP", 50.0f);
    }

    @Override public void setCpuHighTemp(float value) {
        // Any float is accepted; a value outside cpuTempValues makes indexOfOption return -1 for
        // it.
        settingsStore.put("KEY_CPU_HIGH_TEMP", value);
    }

    @Override public void resetCpuHighTemp() {
        settingsStore.put("KEY_CPU_HIGH_TEMP", 50.0f);
    }

    @Override public boolean isCpuOptimizationEnabled() {
        return settingsStore.getBoolean("KEY_CPU_OPTIMIZATION_TOGGLE", true);
    }

    @Override public void setCpuOptimizationEnabled(boolean enabled) {
        settingsStore.put("KEY_CPU_OPTIMIZATION_TOGGLE", enabled);
    }

    @Override public void resetCpuOptimizationEnabled() {
        settingsStore.put("KEY_CPU_OPTIMIZATION_TOGGLE", true);
    }

    @Override public void resetBatteryOptimizerEnabled() {
        // Restores the same true default that isBatteryOptimizerEnabled returns when the key is
        // unset.
        settingsStore.put("KEY_BATTERY_OPTIMIZER_TOGGLE", true);
    }

    @Override public boolean isBatteryOptimizerEnabled() {
        return settingsStore.getBoolean("KEY_BATTERY_OPTIMIZER_TOGGLE", true);
    }

    @Override public void setBatteryOptimizerEnabled(boolean enabled) {
        settingsStore.put("KEY_BATTERY_OPTIMIZER_TOGGLE", enabled);
    }
}

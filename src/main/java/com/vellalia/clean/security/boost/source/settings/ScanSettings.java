/*
 * Declares scan, alert and optimization settings: a regular-scan interval in days, low memory and
 * low battery percentages, a CPU high temperature, a notification mode and several toggles, each
 * except the notification mode with a reset method. A feature number selects an option table, and
 * getOptionLabels, getOptionValues and indexOfOption let a picker move between stored values,
 * their positions and their display labels.
 */
package com.vellalia.clean.security.boost.source.settings;

import com.vellalia.clean.security.boost.source.flags.FlagHolder;

/**
 * Interface aggregating settings for regular scanning, alerts and optimization toggles.
 */
public interface ScanSettings extends FlagHolder {

    /**
     * Takes the stored value first and the feature number second.
     */
    int indexOfOption(int value, int feature);

    void setCpuHighTemp(float temp);

    void setNotificationMode(int mode);

    int getNotificationMode();

    void setRegularScanDays(int days);

    void setDatabaseUpdateEnabled(boolean enabled);

    int getRegularScanDays();

    void setLowMemoryPercent(int percent);

    void setStrangeWifiEnabled(boolean enabled);

    void resetRegularScanDays();

    void setLowBatteryPercent(int percent);

    void setWifiBoostEnabled(boolean enabled);

    void setCpuOptimizationEnabled(boolean enabled);

    boolean isDatabaseUpdateEnabled();

    String[] getOptionLabels(int feature);

    void resetDatabaseUpdate();

    void setBatteryOptimizerEnabled(boolean enabled);

    int[] getOptionValues(int feature);

    int getLowMemoryPercent();

    String getNotificationLabel(int mode);

    String getRegularScanLabel(int optionValue);

    void resetLowMemoryPercent();

    boolean isStrangeWifiEnabled();

    void resetStrangeWifiEnabled();

    boolean isWifiBoostEnabled();

    void resetWifiBoostEnabled();

    int getLowBatteryPercent();

    void resetLowBatteryPercent();

    /**
     * Set as a float but returned as a double.
     */
    double getCpuHighTemp();

    void resetCpuHighTemp();

    boolean isCpuOptimizationEnabled();

    void resetCpuOptimizationEnabled();

    void resetBatteryOptimizerEnabled();

    boolean isBatteryOptimizerEnabled();
}

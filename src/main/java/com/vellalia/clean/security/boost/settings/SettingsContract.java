/*
 * Defines the presenter and view for the scan settings screen. The presenter exposes getters and
 * setters for each setting, option label and value lookups keyed by an option id, and
 * loadSettings, which pushes stored values to the view through its show methods. Depending on the
 * notification mode, loadSettings may first send showDefaults or showDisabledState.
 */
package com.vellalia.clean.security.boost.settings;

import com.vellalia.clean.security.boost.base.ValueCallback;
import com.vellalia.clean.security.boost.source.flags.ActiveFlags;

public class SettingsContract {

    public interface SettingsPresenter extends ActiveFlags {

        void setNotificationMode(int position);

        /**
         * The stored value is a position; loadSettings turns it into a label through the settings
         * store before the view sees it.
         */
        int getRegularScanDays();

        void setRegularScanDays(int position);

        void setDatabaseUpdateEnabled(boolean enabled);

        int getLowMemoryPercent();

        void setLowMemoryPercent(int boostMemorySize);

        void setStrangeWifiEnabled(boolean autoScan);

        void setWifiBoostEnabled(boolean notify);

        void setCpuOptimizationEnabled(boolean vibrate);

        void setBatteryOptimizerEnabled(boolean shortcut);

        int getLowBatteryPercent();

        void setLowBatteryPercent(int percent);

        /**
         * Returns a double while the setter and the view take a float, so the implementation
         * narrows it with a cast in loadSettings.
         */
        double getCpuHighTemp();

        void setCpuHighTemp(float cpuHighTemp);

        void loadSettings();

        String[] getOptionLabels(int optionId);

        int[] getOptionValues(int optionId);

        int indexOfOption(int optionId, int value);

        String getNotificationLabel(int mode);

        String getTempUnit();
    }

    public interface SettingsView extends ValueCallback<SettingsPresenter> {

        void showNotificationMode(int mode);

        void showDatabaseUpdateEnabled(boolean enabled);

        void showRegularScanLabel(String timeLabel);

        void showLowMemoryPercent(int boostMemorySize);

        void showStrangeWifiEnabled(boolean autoScan);

        void showWifiBoostEnabled(boolean notify);

        void showCpuOptimizationEnabled(boolean vibrate);

        void showBatteryOptimizerEnabled(boolean shortcut);

        void showLowBatteryPercent(int percent);

        void showCpuHighTemp(float cpuHighTemp);

        void showDefaults();

        void showDisabledState();
    }
}

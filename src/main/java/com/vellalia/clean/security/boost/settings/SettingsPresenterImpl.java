/*
 * Connects the scan settings view to ScanSettings, using GeneralSettings only for the temperature
 * unit. Almost every method delegates one-to-one to the store, and the reset methods each restore
 * one setting. loadSettings is the only place that talks to the view. It reads the notification
 * mode, resets the settings to defaults when the mode is 0 or signals the disabled state when it
 * is 1, and then pushes every current value. onStart and onStop do nothing, so the view must call
 * loadSettings itself.
 */
package com.vellalia.clean.security.boost.settings;

import com.vellalia.clean.security.boost.source.settings.GeneralSettings;
import com.vellalia.clean.security.boost.source.settings.ScanSettings;

public class SettingsPresenterImpl implements SettingsContract.SettingsPresenter {

    /**
     * Holds every setting except the temperature unit, along with the option label and value
     * tables and the active flag.
     */
    private ScanSettings settingsModel;

    private GeneralSettings dataModel;

    private SettingsContract.SettingsView view;

    public SettingsPresenterImpl(com.vellalia.clean.security.boost.source.settings.ScanSettings settingsModel, com.vellalia.clean.security.boost.source.settings.GeneralSettings dataModel, SettingsContract.SettingsView
                                         settingsViewRole) {

        this.settingsModel = settingsModel;

        this.dataModel = dataModel;

        this.view = settingsViewRole;

        // Every field is already set here, so the view may call back into the presenter from
        // onResult.
        this.view.onResult(this);
    }

    /**
     * Empty because nothing is subscribed; refreshing goes through loadSettings.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Public helper outside the contract; loadSettings reads it twice.
     */
    public int getSelectedMode() {

        return settingsModel.getNotificationMode();
    }

    @Override
    public void setNotificationMode(int position) {

        settingsModel.setNotificationMode(position);
    }

    @Override
    public int getRegularScanDays() {

        return settingsModel.getRegularScanDays();
    }

    @Override
    public void setRegularScanDays(int position) {

        settingsModel.setRegularScanDays(position);
    }

    /**
     * Resets only the regular scan days.
     */
    public void refreshStatus() {

        settingsModel.resetRegularScanDays();
    }


    public boolean isEnabledFlag() {

        return settingsModel.isDatabaseUpdateEnabled();
    }

    @Override
    public void setDatabaseUpdateEnabled(boolean enabled) {

        settingsModel.setDatabaseUpdateEnabled(enabled);
    }

    public void resetDatabaseUpdate() {

        settingsModel.resetDatabaseUpdate();
    }

    @Override
    public int getLowMemoryPercent() {

        return settingsModel.getLowMemoryPercent();
    }

    @Override
    public void setLowMemoryPercent(int boostMemorySize) {

        settingsModel.setLowMemoryPercent(boostMemorySize);
    }

    public void resetLowMemoryPercent() {

        settingsModel.resetLowMemoryPercent();
    }

    public boolean isAutoScanOn() {

        return settingsModel.isStrangeWifiEnabled();
    }

    @Override
    public void setStrangeWifiEnabled(boolean autoScan) {

        settingsModel.setStrangeWifiEnabled(autoScan);
    }

    public void resetStrangeWifiEnabled() {

        settingsModel.resetStrangeWifiEnabled();
    }

    public boolean isNotifyOn() {

        return settingsModel.isWifiBoostEnabled();
    }

    @Override
    public void setWifiBoostEnabled(boolean notify) {

        settingsModel.setWifiBoostEnabled(notify);
    }

    public void resetWifiBoostEnabled() {

        settingsModel.resetWifiBoostEnabled();
    }

    public boolean isVibrateOn() {

        return settingsModel.isCpuOptimizationEnabled();
    }

    @Override
    public void setCpuOptimizationEnabled(boolean vibrate) {

        settingsModel.setCpuOptimizationEnabled(vibrate);
    }

    public void resetCpuOptimizationEnabled() {

        settingsModel.resetCpuOptimizationEnabled();
    }

    public boolean isShortcutOn() {

        return settingsModel.isBatteryOptimizerEnabled();
    }

    @Override
    public void setBatteryOptimizerEnabled(boolean shortcut) {

        settingsModel.setBatteryOptimizerEnabled(shortcut);
    }

    public void resetBatteryOptimizerEnabled() {

        settingsModel.resetBatteryOptimizerEnabled();
    }

    @Override
    public int getLowBatteryPercent() {

        return settingsModel.getLowBatteryPercent();
    }

    @Override
    public void setLowBatteryPercent(int percent) {

        settingsModel.setLowBatteryPercent(percent);
    }

    public void resetLowBatteryPercent() {

        settingsModel.resetLowBatteryPercent();
    }

    @Override
    public double getCpuHighTemp() {

        return settingsModel.getCpuHighTemp();
    }

    @Override
    public void setCpuHighTemp(float cpuHighTemp) {

        settingsModel.setCpuHighTemp(cpuHighTemp);
    }

    public void resetCpuHighTemp() {

        settingsModel.resetCpuHighTemp();
    }

    @Override
    public void loadSettings() {

        // With mode 0, the defaults are written and showDefaults is sent, so the values pushed
        // below are the defaults. With mode 1, only showDisabledState is sent and the stored
        // values stay as they are. Any other mode goes straight to pushing the values.
        int mode = getSelectedMode();

        if (mode == 0) {

            resetToDefaults();
        } else if (mode == 1) {

            showDisabledState();
        }

        // view is set in the constructor and never cleared here.
        if (view != null) {

            view.showNotificationMode(getSelectedMode());
            // The store builds the label from the stored days position.
            view.showRegularScanLabel(settingsModel.getRegularScanLabel(getRegularScanDays()));
            view.showDatabaseUpdateEnabled(isEnabledFlag());
            view.showLowBatteryPercent(getLowBatteryPercent());
            view.showStrangeWifiEnabled(isAutoScanOn());
            view.showWifiBoostEnabled(isNotifyOn());
            view.showLowBatteryPercent(getLowBatteryPercent());
            view.showBatteryOptimizerEnabled(isShortcutOn());
            // Narrows the stored double to the float the view takes.
            view.showCpuHighTemp((float) getCpuHighTemp());
            view.showCpuOptimizationEnabled(isVibrateOn());
            view.showLowMemoryPercent(getLowMemoryPercent());

        }
    }

    /**
     * The notification mode is not among the values reset. While it stays 0, each loadSettings
     * call overwrites any changes with the defaults again.
     */
    public void resetToDefaults() {
        resetDatabaseUpdate();
        resetCpuOptimizationEnabled();
        resetCpuOptimizationEnabled();
        resetCpuHighTemp();
        resetLowBatteryPercent();
        resetLowMemoryPercent();
        refreshStatus();
        resetWifiBoostEnabled();
        resetStrangeWifiEnabled();
        resetBatteryOptimizerEnabled();

        if (view != null) {
            view.showDefaults();
        }
    }

    /**
     * Only signals the view; no stored value changes.
     */
    public void showDisabledState() {

        if (view != null) {
            view.showDisabledState();
        }
    }

    /**
     * Option labels and values come straight from the store, keyed by the same option id.
     */
    @Override
    public String[] getOptionLabels(int optionId) {

        return settingsModel.getOptionLabels(optionId);
    }

    @Override
    public int[] getOptionValues(int optionId) {

        return settingsModel.getOptionValues(optionId);
    }

    @Override
    public int indexOfOption(int optionId, int value) {

        return settingsModel.indexOfOption(value, optionId);
    }

    @Override
    public String getNotificationLabel(int mode) {

        return settingsModel.getNotificationLabel(mode);
    }

    @Override
    public String getTempUnit() {

        // The only use of GeneralSettings in this presenter.
        return dataModel.getTempUnit();
    }

    @Override
    public void setActive(boolean isActive) {
        // The active flag is stored as the enabled state of the scan settings.
        settingsModel.setEnabled(isActive);
    }

    @Override
    public boolean isActive() {
        return settingsModel.getEnabled();
    }

}

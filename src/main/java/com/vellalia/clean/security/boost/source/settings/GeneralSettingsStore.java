/*
 * Persists general settings, most in a Tray AppPreferences store opened on the application
 * context, with each default supplied at read time. Safe lock is kept through PreferenceHelper
 * instead, and usage access is computed by AccessUtils rather than stored. Two setters do more
 * than store: enabling WiFi auto scan logs analytics events first, and enabling safe lock starts
 * AiLockManager after the flag is written. Temperature-unit options and title are read from string
 * resources through SpeedApplication's context.
 */
package com.vellalia.clean.security.boost.source.settings;

import android.content.Context;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.ailocklib.log.PreferenceHelper;
import com.vellalia.clean.security.boost.service.AiLockManager;
import com.vellalia.clean.security.boost.source.flags.DefaultFlagHolder;
import com.vellalia.clean.security.boost.util.AccessUtils;
import com.vellalia.clean.security.boost.util.report.EventTracker;

import net.grandcentrix.tray.AppPreferences;

/**
 * Implementation of {@link GeneralSettings}.
 */
public class GeneralSettingsStore extends DefaultFlagHolder implements GeneralSettings {

    /**
     * Keys are either string resources or literal constants, and each getter and setter pair must
     * use the same key and type to see each other's value.
     */
    private AppPreferences settingsStore;
    private Context context;

    public GeneralSettingsStore(Context context) {
        // Keeps only the application context, so this object does not hold on to an Activity;
        // checkNotNull throws if getApplicationContext returns null.
        this.context = com.google.common.base.Preconditions.checkNotNull(context.getApplicationContext());
        settingsStore = new AppPreferences(this.context);
    }

    // Real-time
    @Override public boolean isRealTimeEnabled() {
        // The key is a string resource value, so changing that resource makes earlier stored
        // values unreachable; unset reads as off.
        return settingsStore.getBoolean(context.getString(R.string.setting_key_real_time), false);
    }

    @Override public void setRealTimeEnabled(boolean enabled) {
        settingsStore.put(context.getString(R.string.setting_key_real_time), enabled);
    }

    // WiFi auto scan
    @Override public boolean isWifiAutoScanEnabled() {
        return settingsStore.getBoolean(context.getString(R.string.setting_key_wifi_auto_scan), false);
    }

    @Override public void setWifiAutoScanEnabled(boolean enabled) {
        // Events are logged only when turning on, and before the value is written.
        if (enabled) {
            EventTracker.getPrimaryTracker().logEvent("wifi_auto_scan_open");
            EventTracker.getAppsFlyerTracker().logEvent("WiFi自动扫描打开");
        }
        settingsStore.put(context.getString(R.string.setting_key_wifi_auto_scan), enabled);
    }

    // Safe lock
    @Override public boolean isSafeLockEnabled() {
        // Read from PreferenceHelper under its own key, not from settingsStore, so this flag is
        // kept apart from the other values here.
        return PreferenceHelper.getBoolean(context, "SETTINGS_SAFE_LOCK_KEY", false);
    }

    @Override public void setSafeLockEnabled(boolean enabled) {
        PreferenceHelper.putBoolean(context, "SETTINGS_SAFE_LOCK_KEY", enabled);
        // The lock is started only on enable; disabling just writes the flag.
        if (enabled) {
            AiLockManager.getInstance(context).startAiLock();
        }
    }

    @Override public boolean isUsageAccessGranted() {
        return AccessUtils.isUsageAccessGranted(context);
    }

    @Override public boolean isNotificationEnabled() {
        // Unlike the float ball keys, this defaults to true, so notifications count as on until
        // set false.
        return this.settingsStore.getBoolean("KEY_NOTIFICATION_TOGGLE", true);
    }

    @Override public void setNotificationEnabled(boolean enabled) {
        settingsStore.put("KEY_NOTIFICATION_TOGGLE", enabled);
    }

    // Float ball
    @Override public boolean isFloatBallShown() {
        return this.settingsStore.getBoolean("FLOAT_BALL_SHOW", false);
    }

    @Override public void setFloatBallShown(boolean isShown) {
        settingsStore.put("FLOAT_BALL_SHOW", isShown);
    }

    @Override public boolean isFloatBallLaunchShown() {
        return this.settingsStore.getBoolean("FLOAT_BALL_LAUNCH_SHOW", false);
    }

    @Override public void setFloatBallLaunchShown(boolean isShown) {
        settingsStore.put("FLOAT_BALL_LAUNCH_SHOW", isShown);
    }

    @Override public void setChargeDialogShown(boolean isShown) {
        settingsStore.put("KEY_CHARGE_DIALOG_SHOW", isShown);
    }

    @Override public boolean isChargeDialogShown() {
        // Defaults to true until explicitly set false.
        return this.settingsStore.getBoolean("KEY_CHARGE_DIALOG_SHOW", true);
    }

    @Override public void setAutoCleanEnabled(boolean enabled) {
        settingsStore.put("KEY_AUTO_CLEAN_SW", enabled);
    }

    @Override public boolean isAutoCleanEnabled() {
        // Also defaults to true.
        return this.settingsStore.getBoolean("KEY_AUTO_CLEAN_SW", true);
    }

    @Override public String getTempUnit() {
        // Stores display text, not a code; when unset it falls back to the Celsius string from
        // resources.
        return this.settingsStore.getString("TEMP_UNIT", context.getString(R.string.common_unit_celsius));
    }

    @Override public void setTempUnit(String tempUnit) {
        settingsStore.put("TEMP_UNIT", tempUnit);
    }

    @Override public String[] getTempUnitOptions() {
        // Index 0 is Celsius and index 1 Fahrenheit, the same resource strings getTempUnit
        // defaults to and callers store.
        return new String[]{
                SpeedApplication.getAppContext().getString(R.string.common_unit_celsius),
                SpeedApplication.getAppContext().getString(R.string.common_unit_fahrenheit)
        };
    }

    @Override public String getTempUnitTitle() {
        return SpeedApplication.getAppContext().getString(R.string.setting_temp_unit);
    }
}

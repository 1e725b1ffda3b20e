package com.vellalia.clean.security.boost.source.settings;

import android.content.Context;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.ailocklib.log.PreferenceHelper;
import com.vellalia.clean.security.boost.service.AiLockManager;
import com.vellalia.clean.security.boost.source.flags.DefaultFlagHolder;
import com.vellalia.clean.security.boost.util.AccessUtils;
import com.vellalia.clean.security.boost.util.report.EventTracker;

import net.grandcentrix.tray.a_2;

/**
 * Implementation of {@link GeneralSettings}.
 */
public class GeneralSettingsStore extends DefaultFlagHolder implements GeneralSettings {

    private a_2 settingsStore;
    private Context context;

    public GeneralSettingsStore(Context context) {
        this.context = com.google.a.a.a_2.a(context.getApplicationContext());
        settingsStore = new a_2(this.context);
    }

    // Real-time
    @Override public boolean isRealTimeEnabled() {
        // The key is a string resource, so changing that resource's text loses earlier stored
        // values.
        return settingsStore.a(context.getString(R.string.setting_key_real_time), false);
    }

    @Override public void setRealTimeEnabled(boolean enabled) {
        settingsStore.b(context.getString(R.string.setting_key_real_time), enabled);
    }

    // WiFi auto scan
    @Override public boolean isWifiAutoScanEnabled() {
        return settingsStore.a(context.getString(R.string.setting_key_wifi_auto_scan), false);
    }

    @Override public void setWifiAutoScanEnabled(boolean enabled) {
        // Logs only when switched on, and before the value is stored.
        if (enabled) {
            EventTracker.getPrimaryTracker().logEvent("wifi_auto_scan_open");
            EventTracker.getAppsFlyerTracker().logEvent("WiFi自动扫描打开");
        }
        settingsStore.b(context.getString(R.string.setting_key_wifi_auto_scan), enabled);
    }

    // Safe lock
    @Override public boolean isSafeLockEnabled() {
        // Stored through PreferenceHelper, not settingsStore, so the reset and read paths of the
        // other toggles do not cover it.
        return PreferenceHelper.getBoolean(context, "SETTINGS_SAFE_LOCK_KEY", false);
    }

    @Override public void setSafeLockEnabled(boolean enabled) {
        PreferenceHelper.putBoolean(context, "SETTINGS_SAFE_LOCK_KEY", enabled);
        // Enabling starts the lock service. Disabling only stores false here and does not stop it.
        if (enabled) {
            AiLockManager.getInstance(context).startAiLock();
        }
    }

    @Override public boolean isUsageAccessGranted() {
        return AccessUtils.isUsageAccessGranted(context);
    }

    @Override public boolean isNotificationEnabled() {
        return this.settingsStore.a("KEY_NOTIFICATION_TOGGLE", true);
    }

    @Override public void setNotificationEnabled(boolean enabled) {
        settingsStore.b("KEY_NOTIFICATION_TOGGLE", enabled);
    }

    // Float ball
    @Override public boolean isFloatBallShown() {
        return this.settingsStore.a("FLOAT_BALL_SHOW", false);
    }

    @Override public void setFloatBallShown(boolean isShown) {
        settingsStore.b("FLOAT_BALL_SHOW", isShown);
    }

    @Override public boolean isFloatBallLaunchShown() {
        return this.settingsStore.a("FLOAT_BALL_LAUNCH_SHOW", false);
    }

    @Override public void setFloatBallLaunchShown(boolean isShown) {
        settingsStore.b("FLOAT_BALL_LAUNCH_SHOW", isShown);
    }

    @Override public void setChargeDialogShown(boolean isShown) {
        settingsStore.b("KEY_CHARGE_DIALOG_SHOW", isShown);
    }

    @Override public boolean isChargeDialogShown() {
        // Defaults to true, unlike the float ball flags.
        return this.settingsStore.a("KEY_CHARGE_DIALOG_SHOW", true);
    }

    @Override public void setAutoCleanEnabled(boolean enabled) {
        settingsStore.b("KEY_AUTO_CLEAN_SW", enabled);
    }

    @Override public boolean isAutoCleanEnabled() {
        return this.settingsStore.a("KEY_AUTO_CLEAN_SW", true);
    }

    @Override public String getTempUnit() {
        // The stored value is the localized unit label itself, with the Celsius label as the
        // default. Comparing it with getTempUnitOptions works only while the resource text stays
        // the same.
        return this.settingsStore.a("TEMP_UNIT", context.getString(R.string.common_unit_celsius));
    }

    @Override public void setTempUnit(String tempUnit) {
        settingsStore.b("TEMP_UNIT", tempUnit);
    }

    @Override public String[] getTempUnitOptions() {
        return new String[]{
                SpeedApplication.getAppContext().getString(R.string.common_unit_celsius),
                SpeedApplication.getAppContext().getString(R.string.common_unit_fahrenheit)
        };
    }

    @Override public String getTempUnitTitle() {
        return SpeedApplication.getAppContext().getString(R.string.setting_temp_unit);
    }
}

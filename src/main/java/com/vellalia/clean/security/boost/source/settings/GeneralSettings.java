/*
 * Declares general app settings as getter and setter pairs: on/off switches such as real-time
 * protection, WiFi auto scan, safe lock, notifications, the floating ball, the charge dialog and
 * auto clean, plus a temperature unit with its selectable options and display title. Usage access
 * has a getter only, so it reports state rather than storing a choice.
 */
package com.vellalia.clean.security.boost.source.settings;

import com.vellalia.clean.security.boost.source.flags.FlagHolder;

/**
 * Interface aggregating general application settings.
 */
public interface GeneralSettings extends FlagHolder {

    void setTempUnit(String tempUnit);

    void setRealTimeEnabled(boolean shown);

    boolean isRealTimeEnabled();

    void setWifiAutoScanEnabled(boolean enabled);

    boolean isWifiAutoScanEnabled();

    void setSafeLockEnabled(boolean enabled);

    boolean isSafeLockEnabled();

    void setNotificationEnabled(boolean enabled);

    boolean isUsageAccessGranted();

    void setFloatBallShown(boolean isShown);

    boolean isNotificationEnabled();

    void setFloatBallLaunchShown(boolean isShown);

    boolean isFloatBallShown();

    void setChargeDialogShown(boolean isShown);

    boolean isFloatBallLaunchShown();

    void setAutoCleanEnabled(boolean enabled);

    boolean isChargeDialogShown();

    boolean isAutoCleanEnabled();

    String getTempUnit();

    String[] getTempUnitOptions();

    String getTempUnitTitle();
}

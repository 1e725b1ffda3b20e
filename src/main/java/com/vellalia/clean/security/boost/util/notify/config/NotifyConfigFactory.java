/*
 * Maps a notification id to its config subclass. Any id other than the three listed yields null,
 * so callers must check for null before use.
 */
package com.vellalia.clean.security.boost.util.notify.config;

public class NotifyConfigFactory {
    public static NotifyConfig create(int notificationId) {
        switch (notificationId) {
            case 900001:
                return new CpuCoolerNotifyConfig();
            case 900003:
                return new BatteryLowNotifyConfig();
            case 900005:
                return new WifiBoostNotifyConfig();
            default:
                return null;
        }
    }
}

/*
 * Supplies the battery-low notification's preference keys, so NotifyConfig keeps its no-click
 * count and style index under keys of its own.
 */
package com.vellalia.clean.security.boost.util.notify.config;

public class BatteryLowNotifyConfig extends NotifyConfig {
    @Override
    public String getNoClickKey() {
        return "KEY_BATTERY_LOW_NOTIFY_NO_CLICK_TIMES";
    }

    @Override
    public String getStyleKey() {
        return "KEY_BATTERY_LOW_NOTIFY_STYLE_INDEX";
    }
}

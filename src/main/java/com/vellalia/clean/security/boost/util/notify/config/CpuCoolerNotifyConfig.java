/*
 * Supplies the CPU-cooler notification's preference keys, so its no-click count and style index
 * are stored separately.
 */
package com.vellalia.clean.security.boost.util.notify.config;

public class CpuCoolerNotifyConfig extends NotifyConfig {
    @Override
    public String getNoClickKey() {
        return "KEY_CPU_COOLER_NOTIFY_NO_CLICK_TIMES";
    }

    @Override
    public String getStyleKey() {
        return "KEY_CPU_COOLER_NOTIFY_STYLE_INDEX";
    }
}

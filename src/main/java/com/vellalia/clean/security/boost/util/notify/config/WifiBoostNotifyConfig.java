/*
 * Supplies the Wi-Fi boost notification's preference keys, so its counters are stored apart from
 * the other notification kinds.
 */
package com.vellalia.clean.security.boost.util.notify.config;

public class WifiBoostNotifyConfig extends NotifyConfig {
    @Override
    public String getNoClickKey() {
        return "KEY_WIFI_BOOST_NOTIFY_NO_CLICK_TIMES";
    }

    @Override
    public String getStyleKey() {
        return "KEY_WIFI_BOOST_NOTIFY_STYLE_INDEX";
    }
}

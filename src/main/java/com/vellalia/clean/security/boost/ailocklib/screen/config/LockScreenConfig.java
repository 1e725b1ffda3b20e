package com.vellalia.clean.security.boost.ailocklib.screen.config;

import com.vellalia.clean.security.boost.ailocklib.decoration.model.AdResponse;
import com.vellalia.clean.security.boost.source.configsource.AppConfig;
import com.vellalia.clean.security.boost.util.MemoryShortcutUtils;

/**
 * The lock screen's settings, read when the lock screen asks for them, so a config stored later
 * applies to the next lock screen. From the app's config: whether the lock screen is on (the
 * server's safe-lock value), whether ads are shown, and the lock screen's native ad slots
 * (belief/beliefc, kept as the app config's tertiary slot) and banner slots
 * (belief/lockbannerads, its secondary slot). The RAM figure is measured on the device. The app's
 * config holds no function card and no hot-word schedule: the function card is off, the curtain
 * shows its rope on every lock screen that has hot words, and no slot word is sent without a tap.
 */
public class LockScreenConfig {
    private final AppConfig appConfig;

    public LockScreenConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public boolean isEnabled() {
        return appConfig.isSecure();
    }

    public boolean isAdEnabled() {
        return appConfig.isAdEnabled();
    }

    public AdResponse getNativeAdConfig() {
        return appConfig.getTertiaryLock();
    }

    public AdResponse getBannerAdConfig() {
        return appConfig.getSecondaryLock();
    }

    /**
     * Used memory in whole percent.
     */
    public int getRamPercent() {
        return MemoryShortcutUtils.getMemoryUsagePercent();
    }

    public boolean isFunctionOpen() {
        return false;
    }

    /**
     * 0 = no function card; 10, 20, 30 and 40 would be protect, CPU, battery and clean.
     */
    public int getFunctionType() {
        return 0;
    }

    public CharSequence getFunctionTitle() {
        return "";
    }

    public boolean isSlot2Enabled() {
        return false;
    }

    public boolean isSlot3Enabled() {
        return false;
    }

    public boolean isSlot4Enabled() {
        return false;
    }

    public boolean isHotWordEnabled() {
        return true;
    }

    /**
     * Whole hours between two showings of the rope.
     */
    public int getHotWordIntervalHours() {
        return 0;
    }
}

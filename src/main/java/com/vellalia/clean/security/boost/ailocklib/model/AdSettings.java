/*
 * Holds banner settings through chainable setters that each return this: an enabled flag, a count,
 * a visibility flag and the BannerManager that serves the banner.
 */
package com.vellalia.clean.security.boost.ailocklib.model;

import com.vellalia.clean.security.boost.ailocklib.ads.BannerManager;

public class AdSettings {

    private boolean enabled;
    private int count;
    private boolean visible;

    private BannerManager adManager;

    /**
     * Every field starts unset: both flags are false, count is zero, and there is no manager until
     * setAdManager is called.
     */
    public AdSettings() {
    }

    public BannerManager getAdManager() {
        return adManager;
    }

    public AdSettings setAdManager(BannerManager adManager) {
        this.adManager = adManager;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AdSettings setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public int getCount() {
        return count;
    }

    public AdSettings setCount(int count) {
        this.count = count;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public AdSettings setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * The position in the banner list, kept as the count (read back as the adapter position).
     */
    public AdSettings setPosition(int position) {
        // Because position shares the count field, setting a position overwrites any count set
        // earlier, and the reverse.
        return setCount(position);
    }
}

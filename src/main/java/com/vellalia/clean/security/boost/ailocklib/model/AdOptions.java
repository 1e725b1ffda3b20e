package com.vellalia.clean.security.boost.ailocklib.model;

import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;

/**
 * Per-placement native ad configuration. Every setter except setSpanCount returns this, so calls
 * can be chained.
 */
public class AdOptions {

    /**
     * Passed by callers as the spanCount argument of NativeManager.show.
     */
    private int spanCount;

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    private boolean enabled;
    /**
     * Null until set. Nothing here creates a manager.
     */
    private NativeManager adManager;

    private boolean cacheable;
    private boolean visible;
    private boolean autoRefresh;
    /**
     * Stored only. No code here applies it to a view.
     */
    private int padding;

    public AdOptions setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public NativeManager getAdManager() {
        return adManager;
    }

    public AdOptions setAdManager(NativeManager adManager) {
        this.adManager = adManager;
        return this;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public AdOptions setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public AdOptions setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public AdOptions setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        return this;
    }

    public int getPadding() {
        return padding;
    }

    public AdOptions setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    /**
     * The names the lock screen and the ad controller use: the position is the padding (read back
     * as the adapter position), the ad-click flag is the enabled flag, and the layout id is the
     * span count (passed to NativeManager.show as the layout to draw the ad into).
     */
    public AdOptions setPosition(int position) {
        return setPadding(position);
    }

    public AdOptions setAdClick(boolean adClick) {
        return setEnabled(adClick);
    }

    public AdOptions setLayoutId(int layoutId) {
        setSpanCount(layoutId);
        return this;
    }
}

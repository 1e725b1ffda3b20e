package com.vellalia.clean.security.boost.source.configsource.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Service config read from "belief/beliefconfig": the safe-lock switch for organic and
 * non-organic installs, the channel and country theme, and the switches and numbers that
 * AppConfig hands out. Values missing from the JSON keep the defaults below.
 */
public class ServiceConfig implements Serializable {
    @SerializedName("organic")
    private boolean organicValue = true;

    @SerializedName("non_organic")
    private boolean nonOrganicValue = true;

    @SerializedName("update_time")
    private long updateTime;

    @SerializedName("channel")
    private String channelName;

    @SerializedName("country_config")
    private CountryConfig countryConfig;

    @SerializedName("upgraded")
    private boolean upgraded;

    @SerializedName("ad_enabled")
    private boolean adEnabled = true;

    @SerializedName("update_enabled")
    private boolean updateEnabled = true;

    @SerializedName("log_enabled")
    private boolean logEnabled;

    @SerializedName("popup_enabled")
    private boolean popupEnabled;

    @SerializedName("shortcut_enabled")
    private boolean shortcutEnabled = true;

    @SerializedName("notify_enabled")
    private boolean notifyEnabled = true;

    @SerializedName("battery_enabled")
    private boolean batteryEnabled = true;

    @SerializedName("cache_enabled")
    private boolean cacheEnabled;

    @SerializedName("debug_mode")
    private boolean debugMode;

    /** Minutes between two transparent ad screens. */
    @SerializedName("timeout")
    private int timeout = 60;

    /** Unlocks between two memory trims. */
    @SerializedName("level_limit")
    private int levelLimit = 3;

    /** Guide type of the standard result page when it is not featured. */
    @SerializedName("retry_count")
    private int retryCount;

    /** Main-screen opens between two exit clean prompts. */
    @SerializedName("max_retries")
    private int maxRetries = 5;

    public boolean getOrganicValue() {
        return organicValue;
    }

    public boolean getNonOrganicValue() {
        return nonOrganicValue;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getChannelName() {
        return channelName;
    }

    public CountryConfig getCountryConfig() {
        return countryConfig;
    }

    public boolean isUpgraded() {
        return upgraded;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public boolean isUpdateEnabled() {
        return updateEnabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isPopupEnabled() {
        return popupEnabled;
    }

    public boolean isShortcutEnabled() {
        return shortcutEnabled;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public boolean isBatteryEnabled() {
        return batteryEnabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getLevelLimit() {
        return levelLimit;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getMaxRetries() {
        return maxRetries;
    }
}

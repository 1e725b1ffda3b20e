package com.vellalia.clean.security.boost.source.configsource;

import com.vellalia.clean.security.boost.ailocklib.decoration.model.AdResponse;
import com.vellalia.clean.security.boost.source.temperature.BoostController;
import com.vellalia.clean.security.boost.source.chargesource.ChargeMonitor;
import com.vellalia.clean.security.boost.source.cleansource.CleanManager;
import com.vellalia.clean.security.boost.source.configsource.model.CountryConfig;
import com.vellalia.clean.security.boost.source.configsource.model.ServiceConfig;
import com.vellalia.clean.security.boost.source.configsource.model.UpdateConfig;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostService;

import reactive.Observable2;

/**
 * App-wide settings contract; the observe methods return Observable2 streams of the matching value
 * type.
 */
public interface AppConfig {
    boolean isFirstRun();

    boolean toggleEnabled(boolean forceNew);

    String getChannelId();

    void setChannelId(String channelId);

    void setTheme(CountryConfig countryConfig);

    Observable2<CountryConfig> observeThemes();

    Observable2<UpdateConfig> observeLanguages();

    void setLanguage(UpdateConfig updateConfig);

    UpdateConfig getLanguage();

    void setPrivacyAccepted(boolean privacyAccepted);

    boolean isPrivacyAccepted();

    void setRated(boolean rated);

    boolean isRated();

    void setMode(ServiceConfig mode);

    Observable2<ServiceConfig> observeModes();

    ServiceConfig getMode();

    String getUserId();

    boolean isUpgraded();

    boolean isAdEnabled();

    boolean isUpdateEnabled();

    boolean isLogEnabled();

    int getStartInterval();

    void setStartInterval(int startInterval);

    boolean isPopupEnabled();

    boolean isShortcutEnabled();

    boolean isNotifyEnabled();

    boolean isBatteryEnabled();

    int getTimeout();

    boolean isCacheEnabled();

    int getLevelLimit();

    int getRetryCount();

    boolean isSecure();

    int getMaxRetries();

    boolean isDebugMode();

    Observable2<AdResponse> observeConfig();

    void setActiveLock(AdResponse adLock);

    /**
     * Primary through quaternary slots can be set and observed. Quinary through septenary can only
     * be read and observed, and octonary can only be read.
     */
    AdResponse getPrimaryLock();

    void setPrimaryLock(AdResponse adLock);

    Observable2<AdResponse> observePrimaryLock();

    void replacePrimaryLock(AdResponse adLock);

    AdResponse getSecondaryLock();

    void setSecondaryLock(AdResponse adLock);

    Observable2<AdResponse> observeSecondaryLock();

    void replaceSecondaryLock(AdResponse adLock);

    AdResponse getTertiaryLock();

    void setTertiaryLock(AdResponse adLock);

    Observable2<AdResponse> observeTertiaryLock();

    void replaceTertiaryLock(AdResponse adLock);

    AdResponse getQuaternaryLock();

    void setQuaternaryLock(AdResponse adLock);

    Observable2<AdResponse> observeQuaternaryLock();

    AdResponse getQuinaryLock();

    Observable2<AdResponse> observeQuinaryLock();

    AdResponse getSenaryLock();

    Observable2<AdResponse> observeSenaryLock();

    AdResponse getSeptenaryLock();

    Observable2<AdResponse> observeSeptenaryLock();

    AdResponse getOctonaryLock();

    /**
     * Takes all four sources as arguments, so the caller chooses which instances are consulted.
     */
    int evaluate(MemoryBoostService memoryChecker, ChargeMonitor batteryMonitor, BoostController tempMonitor, CleanManager cleaner);
}

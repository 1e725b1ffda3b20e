/*
 * Declares app-wide settings: first-run, privacy, rating and feature flags, ids, intervals and
 * numeric limits, with setters for only some of them. Eight ordinal AdResponse slots run from
 * primary to octonary. The first three offer get, set, observe and replace; quaternary drops
 * replace; the next three offer only get and observe; octonary offers only get. evaluate takes the
 * memory, charge, temperature and clean components and returns an int.
 */
package com.vellalia.clean.security.boost.source.configsource;

import com.vellalia.clean.security.boost.ailocklib.decoration.model.AdResponse;
import com.vellalia.clean.security.boost.source.temperature.BoostController;
import com.vellalia.clean.security.boost.source.chargesource.ChargeMonitor;
import com.vellalia.clean.security.boost.source.cleansource.CleanManager;
import com.vellalia.clean.security.boost.source.configsource.model.CountryConfig;
import com.vellalia.clean.security.boost.source.configsource.model.ServiceConfig;
import com.vellalia.clean.security.boost.source.configsource.model.UpdateConfig;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostService;

import rx.Observable;

/**
 * App-wide settings contract; the observe methods return Observable streams of the matching value
 * type.
 */
public interface AppConfig {
    boolean isFirstRun();

    boolean toggleEnabled(boolean forceNew);

    void setOrganic(boolean organic);

    void setUpdateTime(long updateTime);

    String getChannelId();

    void setChannelId(String channelId);

    void setTheme(CountryConfig countryConfig);

    /**
     * Streams CountryConfig, the same type setTheme stores.
     */
    Observable<CountryConfig> observeThemes();

    /**
     * Streams UpdateConfig, the type setLanguage stores and getLanguage returns.
     */
    Observable<UpdateConfig> observeLanguages();

    void setLanguage(UpdateConfig updateConfig);

    UpdateConfig getLanguage();

    void setPrivacyAccepted(boolean privacyAccepted);

    boolean isPrivacyAccepted();

    void setRated(boolean rated);

    boolean isRated();

    void setMode(ServiceConfig mode);

    /**
     * Streams ServiceConfig, matching setMode and getMode.
     */
    Observable<ServiceConfig> observeModes();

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

    Observable<AdResponse> observeConfig();

    /**
     * Unlike the numbered slots, this setter has no matching getter or observer in this interface.
     */
    void setActiveLock(AdResponse adLock);

    AdResponse getPrimaryLock();

    void setPrimaryLock(AdResponse adLock);

    Observable<AdResponse> observePrimaryLock();

    /**
     * Declared beside setPrimaryLock with the same parameter; the secondary and tertiary slots
     * pair set and replace the same way.
     */
    void replacePrimaryLock(AdResponse adLock);

    AdResponse getSecondaryLock();

    void setSecondaryLock(AdResponse adLock);

    Observable<AdResponse> observeSecondaryLock();

    void replaceSecondaryLock(AdResponse adLock);

    AdResponse getTertiaryLock();

    void setTertiaryLock(AdResponse adLock);

    Observable<AdResponse> observeTertiaryLock();

    void replaceTertiaryLock(AdResponse adLock);

    AdResponse getQuaternaryLock();

    void setQuaternaryLock(AdResponse adLock);

    Observable<AdResponse> observeQuaternaryLock();

    AdResponse getQuinaryLock();

    Observable<AdResponse> observeQuinaryLock();

    AdResponse getSenaryLock();

    Observable<AdResponse> observeSenaryLock();

    AdResponse getSeptenaryLock();

    Observable<AdResponse> observeSeptenaryLock();

    AdResponse getOctonaryLock();

    /**
     * Takes one of each monitor, including a CleanManager such as CleanManagerImpl, and returns an
     * int.
     */
    int evaluate(MemoryBoostService memoryChecker, ChargeMonitor batteryMonitor, BoostController tempMonitor, CleanManager cleaner);
}

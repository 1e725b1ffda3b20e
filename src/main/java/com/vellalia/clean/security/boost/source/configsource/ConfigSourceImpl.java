package com.vellalia.clean.security.boost.source.configsource;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.vellalia.clean.security.boost.ailocklib.decoration.model.AdResponse;
import com.vellalia.clean.security.boost.source.chargesource.ChargeMonitor;
import com.vellalia.clean.security.boost.source.cleansource.CleanManager;
import com.vellalia.clean.security.boost.source.configsource.model.CommonParams;
import com.vellalia.clean.security.boost.source.configsource.model.CountryConfig;
import com.vellalia.clean.security.boost.source.configsource.model.ServiceConfig;
import com.vellalia.clean.security.boost.source.configsource.model.UpdateConfig;
import com.vellalia.clean.security.boost.source.configsource.utils.NewConfigService;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostService;
import com.vellalia.clean.security.boost.source.temperature.BoostController;
import com.vellalia.clean.security.boost.util.DeviceUtils;
import com.vellalia.clean.security.boost.util.network.ApiClient;
import com.google.gson.Gson;

import net.grandcentrix.tray.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import rx.Observable;

/**
 * Keeps the server config in AppPreferences: each model as Gson JSON, the flags and numbers as
 * plain values. The observe methods request the matching endpoint; the caller stores the answer
 * through the matching setter. Every read goes back to the preferences, so instances made in
 * different places see the same values.
 */
public class ConfigSourceImpl implements AppConfig {
    private static final String KEY_FIRST_RUN = "CONFIG_FIRST_RUN";
    private static final String KEY_CHANNEL_ID = "CONFIG_CHANNEL_ID";
    private static final String KEY_THEME = "CONFIG_THEME";
    private static final String KEY_UPDATE = "CONFIG_UPDATE";
    private static final String KEY_UPDATE_AVAILABLE = "CONFIG_UPDATE_AVAILABLE";
    private static final String KEY_FORCE_UPDATE = "CONFIG_FORCE_UPDATE";
    private static final String KEY_SERVICE = "CONFIG_SERVICE";
    private static final String KEY_SAFE_LOCK = "CONFIG_SAFE_LOCK";
    private static final String KEY_UPDATE_TIME = "CONFIG_UPDATE_TIME";
    private static final String KEY_USER_ID = "CONFIG_USER_ID";
    private static final String KEY_START_INTERVAL = "CONFIG_START_INTERVAL";
    private static final String KEY_LOCK_PRIMARY = "CONFIG_LOCK_PRIMARY";
    private static final String KEY_LOCK_SECONDARY = "CONFIG_LOCK_SECONDARY";
    private static final String KEY_LOCK_TERTIARY = "CONFIG_LOCK_TERTIARY";
    private static final String KEY_LOCK_QUATERNARY = "CONFIG_LOCK_QUATERNARY";
    private static final String KEY_LOCK_QUINARY = "CONFIG_LOCK_QUINARY";
    private static final String KEY_LOCK_SENARY = "CONFIG_LOCK_SENARY";
    private static final String KEY_LOCK_SEPTENARY = "CONFIG_LOCK_SEPTENARY";
    private static final String KEY_LOCK_OCTONARY = "CONFIG_LOCK_OCTONARY";

    private final Context appContext;
    private final AppPreferences preferences;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private NewConfigService configService;

    public ConfigSourceImpl(Context context) {
        appContext = context.getApplicationContext();
        preferences = new AppPreferences(appContext);
    }

    /**
     * True on the first call only.
     */
    @Override
    public boolean isFirstRun() {
        boolean first = preferences.getBoolean(KEY_FIRST_RUN, true);
        if (first) {
            preferences.put(KEY_FIRST_RUN, false);
        }
        return first;
    }

    /**
     * Tells whether the server's safe-lock value differs from the stored one, that is, whether the
     * caller has to apply it.
     */
    @Override
    public boolean toggleEnabled(boolean forceNew) {
        return forceNew != isSecure();
    }

    @Override
    public void setOrganic(boolean organic) {
        preferences.put(KEY_SAFE_LOCK, organic);
    }

    @Override
    public void setUpdateTime(long updateTime) {
        preferences.put(KEY_UPDATE_TIME, updateTime);
    }

    @Override
    public String getChannelId() {
        return preferences.getString(KEY_CHANNEL_ID, "");
    }

    @Override
    public void setChannelId(String channelId) {
        preferences.put(KEY_CHANNEL_ID, channelId == null ? "" : channelId);
    }

    /**
     * A null theme (a service config without one) leaves the stored theme as it is.
     */
    @Override
    public void setTheme(CountryConfig countryConfig) {
        if (countryConfig != null) {
            preferences.put(KEY_THEME, gson.toJson(countryConfig));
        }
    }

    @Override
    public Observable<CountryConfig> observeThemes() {
        return service().getCountryConfig(buildCommonParams());
    }

    @Override
    public Observable<UpdateConfig> observeLanguages() {
        return service().getUpdateConfig(buildCommonParams());
    }

    /**
     * Stores the update info and from it the two flags: an update is available when the server's
     * version code is above the installed one, and forced when the server says so.
     */
    @Override
    public void setLanguage(UpdateConfig updateConfig) {
        if (updateConfig == null) {
            return;
        }
        preferences.put(KEY_UPDATE, gson.toJson(updateConfig));
        setPrivacyAccepted(updateConfig.getVersionCode() > getInstalledVersionCode());
        setRated(updateConfig.isForceUpdate());
    }

    @Override
    public UpdateConfig getLanguage() {
        UpdateConfig config = read(KEY_UPDATE, UpdateConfig.class);
        return config == null ? new UpdateConfig() : config;
    }

    @Override
    public void setPrivacyAccepted(boolean privacyAccepted) {
        preferences.put(KEY_UPDATE_AVAILABLE, privacyAccepted);
    }

    @Override
    public boolean isPrivacyAccepted() {
        return preferences.getBoolean(KEY_UPDATE_AVAILABLE, false);
    }

    @Override
    public void setRated(boolean rated) {
        preferences.put(KEY_FORCE_UPDATE, rated);
    }

    @Override
    public boolean isRated() {
        return preferences.getBoolean(KEY_FORCE_UPDATE, false);
    }

    @Override
    public void setMode(ServiceConfig mode) {
        if (mode != null) {
            preferences.put(KEY_SERVICE, gson.toJson(mode));
        }
    }

    @Override
    public Observable<ServiceConfig> observeModes() {
        return service().getServiceConfig(buildCommonParams());
    }

    /**
     * Before any service config is stored, its defaults apply.
     */
    @Override
    public ServiceConfig getMode() {
        ServiceConfig config = read(KEY_SERVICE, ServiceConfig.class);
        return config == null ? new ServiceConfig() : config;
    }

    /**
     * Made once and kept, so the same install always reports the same id.
     */
    @Override
    public String getUserId() {
        String userId = preferences.getString(KEY_USER_ID, "");
        if (TextUtils.isEmpty(userId)) {
            userId = UUID.randomUUID().toString();
            preferences.put(KEY_USER_ID, userId);
        }
        return userId;
    }

    @Override
    public boolean isUpgraded() {
        return getMode().isUpgraded();
    }

    @Override
    public boolean isAdEnabled() {
        return getMode().isAdEnabled();
    }

    @Override
    public boolean isUpdateEnabled() {
        return getMode().isUpdateEnabled();
    }

    @Override
    public boolean isLogEnabled() {
        return getMode().isLogEnabled();
    }

    @Override
    public int getStartInterval() {
        return preferences.getInt(KEY_START_INTERVAL, 0);
    }

    @Override
    public void setStartInterval(int startInterval) {
        preferences.put(KEY_START_INTERVAL, startInterval);
    }

    @Override
    public boolean isPopupEnabled() {
        return getMode().isPopupEnabled();
    }

    @Override
    public boolean isShortcutEnabled() {
        return getMode().isShortcutEnabled();
    }

    @Override
    public boolean isNotifyEnabled() {
        return getMode().isNotifyEnabled();
    }

    @Override
    public boolean isBatteryEnabled() {
        return getMode().isBatteryEnabled();
    }

    @Override
    public int getTimeout() {
        return getMode().getTimeout();
    }

    @Override
    public boolean isCacheEnabled() {
        return getMode().isCacheEnabled();
    }

    @Override
    public int getLevelLimit() {
        return getMode().getLevelLimit();
    }

    @Override
    public int getRetryCount() {
        return getMode().getRetryCount();
    }

    /**
     * The safe-lock value last applied from the service config; on until a config turns it off.
     */
    @Override
    public boolean isSecure() {
        return preferences.getBoolean(KEY_SAFE_LOCK, true);
    }

    @Override
    public int getMaxRetries() {
        return getMode().getMaxRetries();
    }

    @Override
    public boolean isDebugMode() {
        return getMode().isDebugMode();
    }

    /**
     * Each observe method requests one ad endpoint, and the setter its caller hands the answer to
     * stores it in the slot of the same name as the observe method:
     * observeConfig and setActiveLock hold the octonary slot (transparent screen),
     * observePrimaryLock and setPrimaryLock the primary slot (result page banners),
     * observeSecondaryLock and replacePrimaryLock the secondary slot (lock screen banners),
     * observeTertiaryLock and setSecondaryLock the tertiary slot (lock screen),
     * observeQuaternaryLock and replaceSecondaryLock the quaternary slot (memory result page),
     * observeQuinaryLock and setTertiaryLock the quinary slot (other result pages),
     * observeSenaryLock and replaceTertiaryLock the senary slot (charge dialog),
     * observeSeptenaryLock and setQuaternaryLock the septenary slot (boost dialog).
     */
    @Override
    public Observable<AdResponse> observeConfig() {
        return service().getTransparentConfig(buildCommonParams());
    }

    @Override
    public void setActiveLock(AdResponse adLock) {
        writeLock(KEY_LOCK_OCTONARY, adLock);
    }

    @Override
    public AdResponse getPrimaryLock() {
        return readLock(KEY_LOCK_PRIMARY);
    }

    @Override
    public void setPrimaryLock(AdResponse adLock) {
        writeLock(KEY_LOCK_PRIMARY, adLock);
    }

    @Override
    public Observable<AdResponse> observePrimaryLock() {
        return service().getBannerEndPageConfig(buildCommonParams());
    }

    @Override
    public void replacePrimaryLock(AdResponse adLock) {
        writeLock(KEY_LOCK_SECONDARY, adLock);
    }

    @Override
    public AdResponse getSecondaryLock() {
        return readLock(KEY_LOCK_SECONDARY);
    }

    @Override
    public void setSecondaryLock(AdResponse adLock) {
        writeLock(KEY_LOCK_TERTIARY, adLock);
    }

    @Override
    public Observable<AdResponse> observeSecondaryLock() {
        return service().getBannerLockerConfig(buildCommonParams());
    }

    @Override
    public void replaceSecondaryLock(AdResponse adLock) {
        writeLock(KEY_LOCK_QUATERNARY, adLock);
    }

    @Override
    public AdResponse getTertiaryLock() {
        return readLock(KEY_LOCK_TERTIARY);
    }

    @Override
    public void setTertiaryLock(AdResponse adLock) {
        writeLock(KEY_LOCK_QUINARY, adLock);
    }

    @Override
    public Observable<AdResponse> observeTertiaryLock() {
        return service().getLockScreenConfig(buildCommonParams());
    }

    @Override
    public void replaceTertiaryLock(AdResponse adLock) {
        writeLock(KEY_LOCK_SENARY, adLock);
    }

    @Override
    public AdResponse getQuaternaryLock() {
        return readLock(KEY_LOCK_QUATERNARY);
    }

    @Override
    public void setQuaternaryLock(AdResponse adLock) {
        writeLock(KEY_LOCK_SEPTENARY, adLock);
    }

    @Override
    public Observable<AdResponse> observeQuaternaryLock() {
        return service().getMemoryEndPageConfig(buildCommonParams());
    }

    @Override
    public AdResponse getQuinaryLock() {
        return readLock(KEY_LOCK_QUINARY);
    }

    @Override
    public Observable<AdResponse> observeQuinaryLock() {
        return service().getOtherEndPageConfig(buildCommonParams());
    }

    @Override
    public AdResponse getSenaryLock() {
        return readLock(KEY_LOCK_SENARY);
    }

    @Override
    public Observable<AdResponse> observeSenaryLock() {
        return service().getChargeDialogConfig(buildCommonParams());
    }

    @Override
    public AdResponse getSeptenaryLock() {
        return readLock(KEY_LOCK_SEPTENARY);
    }

    @Override
    public Observable<AdResponse> observeSeptenaryLock() {
        return service().getBoostDialogConfig(buildCommonParams());
    }

    @Override
    public AdResponse getOctonaryLock() {
        return readLock(KEY_LOCK_OCTONARY);
    }

    /**
     * Picks the tool guide for a result page among the tools that are due: deep clean (10) when the
     * last clean has expired, battery saver (11) when the saver should show, cool down (12) when
     * cooling is needed, memory boost (13) when the boost cooldown is over. One of the due tools is
     * drawn at random; with none due, or without the sources, the page gets only an ad (14).
     */
    @Override
    public int evaluate(MemoryBoostService memoryChecker, ChargeMonitor batteryMonitor, BoostController tempMonitor, CleanManager cleaner) {
        List<Integer> due = new ArrayList<>();
        if (cleaner != null && cleaner.isCleanExpired()) {
            due.add(10);
        }
        if (batteryMonitor != null && batteryMonitor.shouldShowSaver()) {
            due.add(11);
        }
        if (tempMonitor != null && tempMonitor.isCoolingNeeded()) {
            due.add(12);
        }
        if (memoryChecker != null && memoryChecker.isCooldownOver()) {
            due.add(13);
        }
        if (due.isEmpty()) {
            return 14;
        }
        return due.get(random.nextInt(due.size()));
    }

    private NewConfigService service() {
        if (configService == null) {
            configService = ApiClient.getInstance().createService(NewConfigService.class);
        }
        return configService;
    }

    private void writeLock(String key, AdResponse adLock) {
        if (adLock != null) {
            preferences.put(key, gson.toJson(adLock));
        }
    }

    /**
     * Never null: a slot with nothing stored has no ad slots.
     */
    private AdResponse readLock(String key) {
        AdResponse response = read(key, AdResponse.class);
        return response == null ? new AdResponse() : response;
    }

    private <T> T read(String key, Class<T> type) {
        String json = preferences.getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private int getInstalledVersionCode() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The same parameters the search requests send: country, app id, version, SDK level and a
     * fresh timestamp, plus the device id and locale when they are known.
     */
    private Map<String, Object> buildCommonParams() {
        CommonParams commonParams = new CommonParams();
        commonParams.setCountry(appContext.getResources().getConfiguration().locale.getCountry().toLowerCase());
        commonParams.setAppId(appContext.getPackageName());
        commonParams.setVersionCode(String.valueOf(getInstalledVersionCode()));
        commonParams.setSdkVersion(String.valueOf(Build.VERSION.SDK_INT));
        commonParams.setTimestamp(String.valueOf(System.currentTimeMillis()));
        String aid = DeviceUtils.getDeviceId(appContext);
        String local = DeviceUtils.getLocale(appContext);
        if (!TextUtils.isEmpty(aid)) {
            commonParams.setDeviceId(aid);
            commonParams.setAid(aid);
        }
        if (!TextUtils.isEmpty(local)) {
            commonParams.setLocale(local);
        }
        return commonParams.getMap();
    }
}

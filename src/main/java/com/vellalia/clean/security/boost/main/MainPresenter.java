/*
 * Serves the main screen by reading and writing flags held in the preference, config, app-lock,
 * memory, clean and wifi stores passed in, and by pushing results to the view. The constructor
 * registers itself with the view through onResult, so the view holds its presenter before any
 * lifecycle call. onStart shows the update notice when it is due, asks the view to optimize once
 * privacy is accepted, and then pushes the secret-photo and notify flags. shouldPromptClean
 * combines the open count kept by onFinish with config, scan, clean-time and size checks, and
 * detach drops the view.
 */
package com.vellalia.clean.security.boost.main;

import com.vellalia.clean.security.boost.source.applock.AppLockSettings;
import com.vellalia.clean.security.boost.source.cleansource.CleanManager;
import com.vellalia.clean.security.boost.source.configsource.AppConfig;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostService;
import com.vellalia.clean.security.boost.source.prefs.AppPrefs;
import com.vellalia.clean.security.boost.source.settings.GeneralSettings;
import com.vellalia.clean.security.boost.source.scan.MemorySource;
import com.vellalia.clean.security.boost.source.wifisource.WifiBoostStore;
import com.vellalia.clean.security.boost.util.TimeUtils;

public class MainPresenter implements MainContract.Presenter {

  private MainContract.View2 view;
  private MemorySource memorySource;
  private AppPrefs prefs;
  private AppLockSettings appLockSettings;
  private CleanManager cleanManager;
  private WifiBoostStore wifiBoostStore;
  private MemoryBoostService memoryBoostService;
  private AppConfig appConfig;
  private GeneralSettings generalSettings;

  public MainPresenter(MemorySource memorySource, MemoryBoostService memoryBoostService, GeneralSettings generalSettings, AppConfig appConfig,
    AppPrefs prefs,
                       WifiBoostStore wifiBoostStore,
                       AppLockSettings appLockSettings, CleanManager cleanManager, MainContract.View2 view) {
    this.view = view;
    this.memorySource = memorySource;
    this.prefs = prefs;
    this.appLockSettings = appLockSettings;
    this.cleanManager = cleanManager;
    this.wifiBoostStore = wifiBoostStore;
    this.memoryBoostService = memoryBoostService;
    this.appConfig = appConfig;
    this.generalSettings = generalSettings;
    // Hands this presenter to the view only after every store is assigned, so a view that calls
    // back at once sees a ready presenter; the view argument must not be null.
    this.view.onResult(this);
  }

  @Override public void onStart() {
    refreshCache();
    notifyOptimizeNeeded();
    applyPerformanceState();
  }

  @Override public void onStop() {

  }

  private void refreshCache() {
    if (appConfig.isPrivacyAccepted()) {
      // The stored time is overwritten before the view is told, so the notice shows at most once
      // per isOlderThanDays window of 2. Once appConfig reports a rating, the notice no longer
      // shows.
      if (TimeUtils.isOlderThanDays(prefs.getAppUpdateTime(), 2) && !appConfig.isRated()) {
        prefs.setAppUpdateTime(System.currentTimeMillis());
        view.showUpdate(appConfig.getLanguage().getLatestVersion());
      }
    }
  }

  private void notifyOptimizeNeeded() {
    if (appConfig.isPrivacyAccepted()) {
      view.onOptimizeNeeded();
    }
  }

  private void applyPerformanceState() {
    view.showNewSecretPhoto(prefs.isNewSecretPhoto());
    view.showNotifyEnabled(appConfig.isNotifyEnabled());
  }

  @Override public boolean isNewSecretPhoto() {
    return prefs.isNewSecretPhoto();
  }

  @Override public void setNewSecretPhoto(boolean newPhoto) {
    prefs.setNewSecretPhoto(newPhoto);
  }

  @Override public boolean isSecretPhotoLocked() {
    return appLockSettings.isSecretPhotoLocked();
  }

  @Override public boolean isSecretPhotoLockedOnScreenOff() {
    return appLockSettings.isSecretPhotoLockedOnScreenOff();
  }

  @Override public boolean isUnlockSecretPhoto() {
    return appLockSettings.isUnlockSecretPhoto();
  }

  @Override public void markHintShown() {
    // Writes only while the flag is still false. Once it is set, isRateShown returns true for
    // good.
    if (!memorySource.isHintShown()) {
      memorySource.setHintShown(true);
    }
  }

  @Override public String getUpdateUrl() {
    return appConfig.getLanguage().getUpdateUrl();
  }

  @Override public void setFirstMainDrawMenu(boolean first) {
    prefs.setFirstMainDrawMenu(first);
  }

  @Override public void checkAutoClean() {
    if (isAutoCleanEnabled()) {
      view.onAutoCleanEnabled();
    }
  }

  /**
   * Auto clean follows appConfig.isRated, so checkAutoClean calls onAutoCleanEnabled under the
   * same condition that stops refreshCache from showing update notices.
   */
  public boolean isAutoCleanEnabled() {
    return appConfig.isRated();
  }

  @Override public void runClean() {
    cleanManager.runClean();
  }

  @Override public void setWifiBoostEnabled(boolean enable) {
    wifiBoostStore.setWifiAutoScanEnabled(enable);
  }

  @Override public boolean isNotifyEnabled() {
    return appConfig.isNotifyEnabled();
  }

  @Override public boolean isOptimizeEnabled() {
    return !memorySource.isOptimizeDisabled();
  }

  @Override public boolean isOptimizeRequired() {
    return memorySource.isOptimizeRequired();
  }

  @Override public void setOptimizeRequired(boolean enable) {
    memorySource.setOptimizeRequired(enable);
  }

  @Override public void resetOptimize() {
    memorySource.resetOptimize();
  }

  @Override public void pickRandomPackages() {
    memoryBoostService.pickRandomPackages();
  }

  @Override public boolean isFloatBallShown() {
    return generalSettings.isFloatBallShown();
  }

  @Override public void setFloatBallShown(boolean enable) {
    generalSettings.setFloatBallShown(enable);
  }

  /**
   * Adds the junk bytes from the clean manager to the last measured memory size; shouldPromptClean
   * compares this total with its size threshold.
   */
  @Override public long getCleanableSize() {
    return cleanManager.getJunkSize() + memoryBoostService.getLastMemorySize();
  }

  @Override public boolean isFirstMainBack() {
    return prefs.isFirstMainBack();
  }

  @Override public void setFirstMainBack(boolean back) {
    prefs.setFirstMainBack(back);
  }

  @Override public boolean isShortcutEnabled() {
    return appConfig.isShortcutEnabled();
  }

  @Override public boolean shouldPromptClean() {
    int stamp = memorySource.getOpenCount();
    // A zero open count means onFinish has not counted a close yet, so no prompt is due.
    if (stamp == 0) {
      return false;
    }
    int count = appConfig.getMaxRetries();
    // A zero interval turns the prompt off and also keeps the modulo below from dividing by zero.
    if (count == 0) {
      return false;
    }
    // Spaces prompts by the config interval. With an interval of 5, open counts 4, 9 and 14 give
    // (count + 1) % 5 == 0, while a count of 5 gives 6 % 5 = 1 and no prompt.
    boolean is = (stamp + 1) % count == 0;
    // more than 15 minutes since the last clean and more than 500 MB to clean
    return is && !isScanNeeded() && System.currentTimeMillis() - cleanManager.getLastCleanTime() > 900000L
      && getCleanableSize() > 524288000L;
  }

  public boolean isScanNeeded() {
    return memorySource.isScanNeeded();
  }

  @Override public void setScanNeeded(boolean start) {
    memorySource.setScanNeeded(start);
  }

  @Override public boolean isDataReady() {
    return memoryBoostService.isCooldownOver();
  }

  @Override public boolean isServiceRunning() {
    return cleanManager.isCleanExpired();
  }

  /**
   * The rate prompt counts as shown until a finished scan makes it due again, and for good once
   * markHintShown has recorded a rating.
   */
  @Override public boolean isRateShown() {
    return prefs.isRateDialogShown() || memorySource.isHintShown();
  }

  @Override public void setRateDialogShown(boolean shown) {
    prefs.setRateDialogShown(shown);
  }

  @Override public void checkForUpdate() {
    refreshCache();
  }

  @Override public boolean isChargeDialogShown() {
    return generalSettings.isChargeDialogShown();
  }

  @Override public void setFloatBallLaunchShown(boolean shown) {
    generalSettings.setFloatBallLaunchShown(shown);
  }

  @Override public void onFinish() {
    // Each close adds one to the stored count that shouldPromptClean tests, so this must run once
    // per close for the spacing to hold.
    memorySource.setOpenCount(memorySource.getOpenCount() + 1);
  }

  @Override public void detach() {
    // After this, onStart, checkAutoClean and checkForUpdate can reach the view and must not be
    // called; the getters and setters touch only the stores.
    view = null;
  }
}

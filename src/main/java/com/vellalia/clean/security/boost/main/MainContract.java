package com.vellalia.clean.security.boost.main;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;

/**
 * Contract between the main screen and its presenter. The presenter is started and stopped through
 * StartStopCallback. The view receives its presenter through ValueCallback.
 */
public interface MainContract {

  /**
   * 首页use case
   */
  interface Presenter extends StartStopCallback {

    void setNewSecretPhoto(boolean newPhoto);

    boolean isNewSecretPhoto();

    boolean isSecretPhotoLocked();

    boolean isSecretPhotoLockedOnScreenOff();

    boolean isUnlockSecretPhoto();

    void markHintShown();

    String getUpdateUrl();

    void setFirstMainDrawMenu(boolean first);

    void checkAutoClean();

    void runClean();

    void setWifiBoostEnabled(boolean enable);

    boolean isNotifyEnabled();

    boolean isOptimizeEnabled();

    boolean isOptimizeRequired();

    void setOptimizeRequired(boolean enable);

    void resetOptimize();

    void pickRandomPackages();

    boolean isFloatBallShown();

    void setFloatBallShown(boolean enable);

    long getCleanableSize();

    boolean isFirstMainBack();

    void setFirstMainBack(boolean back);

    boolean isShortcutEnabled();

    boolean shouldPromptClean();

    void setScanNeeded(boolean start);

    /**
     * The same two checks the boost presenter makes: the memory cooldown is over and the last
     * clean has expired.
     */
    boolean isDataReady();

    boolean isServiceRunning();

    boolean isRateShown();

    void setRateDialogShown(boolean shown);

    /**
     * Shows the update notice when one is due.
     */
    void checkForUpdate();

    boolean isChargeDialogShown();

    void setFloatBallLaunchShown(boolean shown);

    /**
     * Called each time the main screen closes; counts the visits the exit clean prompt is
     * spaced by.
     */
    void onFinish();

    /**
     * Drops the view; nothing is pushed to it afterwards.
     */
    void detach();
  }

  /**
   * 更新UI相关
   */
  interface View2 extends ValueCallback<Presenter> {

    void showNotifyEnabled(boolean show);

    void showNewSecretPhoto(boolean show);

    void onOptimizeNeeded();

    void showUpdate(String version);

    void onAutoCleanEnabled();
  }
}

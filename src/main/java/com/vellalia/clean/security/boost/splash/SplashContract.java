/*
 * Declares the splash presenter, which schedules routing, writes settings and supplies ad keys,
 * and the view it drives, which receives the presenter through ValueCallback and opens the next
 * screens.
 */
package com.vellalia.clean.security.boost.splash;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;

public interface SplashContract {
  interface SplashPresenter extends StartStopCallback {
    /**
     * Delay in milliseconds before the presenter routes to the next screen.
     */
    void startScanAfter(long ms);

    void setSmartLockEnabled(boolean enabled);

    void setNotifyEnabled(boolean enabled);

    void resetShown();

    void cancelScheduled();

    boolean isFeatureEnabled();

    String[] getPermissionList();
  }

  interface SplashScreenView extends ValueCallback<SplashPresenter> {
    void openMain();

    void initSettings();

    void playEntranceAnimation();

    void showContent();

    void showSmartLockGuide();

    void showNotifyDialog();
  }
}

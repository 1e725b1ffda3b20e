/*
 * Declares persisted app settings: first-run and one-time flags, counters, and timestamps for
 * notifications, updates and scans, plus a ticker observable. TrayAppPrefs implements it on a Tray
 * store, where unset flags read as true and unset numbers as zero.
 */
package com.vellalia.clean.security.boost.source.prefs;

import rx.Observable;

public interface AppPrefs {
    long getNotifyPermissionShowTime();

    /**
     * The shown implementation also logs two analytics events on each call.
     */
    void setAppLockOpenPermissionTimes(int times);

    void setNotifyPermissionShowTime(long time);

    void setFirstStart(boolean firstStart);

    long getAppUpdateTime();

    void setNotifyRemindTimes(int times);

    void setAppUpdateTime(long time);

    void setFirstShowOneKeyScanEndPage(boolean firstShow);

    void setProtectAppDays(int days);

    void setServiceConfigTime(long time);

    void setSuccessScan(boolean success);

    boolean isFirstStart();

    long getFirstInstallTime();

    /**
     * TrayAppPrefs keeps only the first nonzero value and ignores later calls.
     */
    void setFirstInstallTime(long time);

    void setFirstMainBack(boolean firstMainBack);

    long getSendRegularScanNotificationTime();

    void setSendRegularScanNotificationTime(long time);

    void setFirstMainDrawMenu(boolean firstMainDrawMenu);

    int getAppLockOpenPermissionTimes();

    void setOneKeyScanFragment(long time);

    void setNewSecretPhoto(boolean newSecretPhoto);

    int getNotifyRemindTimes();

    void setLowMemoryBoostTime(long time);

    void setNewSafeMessage(boolean newSafeMessage);

    long getOneKeyScanFragment();

    void setVirusUpdateTime(long time);

    void setTransparentShowTime(long time);

    boolean isFirstShowOneKeyScanEndPage();

    /**
     * TrayAppPrefs returns an endless counter that ticks every 250 ms, not a stored value.
     */
    Observable<Long> getTicker();

    int getProtectAppDays();

    long getLowMemoryBoostTime();

    long getVirusUpdateTime();

    boolean isFirstMainBack();

    /**
     * True until setRateDialogShown(false) makes the rate prompt due again.
     */
    boolean isRateDialogShown();

    void setRateDialogShown(boolean shown);

    boolean isNewSecretPhoto();

    boolean isNewSafeMessage();

    long getTransparentShowTime();
}

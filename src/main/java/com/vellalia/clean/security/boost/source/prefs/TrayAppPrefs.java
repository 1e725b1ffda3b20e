/*
 * Stores every AppPrefs value in a Tray AppPreferences store built on the application context,
 * with one literal key for each getter and setter pair. Unset booleans read as true and unset
 * numbers as 0, so the one-time flags stay "first" until a setter writes false. Two setters also
 * log analytics events through EventTracker. getTicker is a timer with no stored state.
 */
package com.vellalia.clean.security.boost.source.prefs;

import android.content.Context;

import com.vellalia.clean.security.boost.util.report.EventTracker;

import com.google.common.base.Preconditions;

import net.grandcentrix.tray.AppPreferences;

import rx.Observable;

import java.util.concurrent.TimeUnit;

public class TrayAppPrefs implements AppPrefs {
    private Context context;
    private AppPreferences trayStore;

    /**
     * A null context fails at getApplicationContext, and a null application context is rejected by
     * checkNotNull; the store is built on the application context, not on the context passed in.
     */
    public TrayAppPrefs(Context context) {
        this.context = Preconditions.checkNotNull(context.getApplicationContext());
        this.trayStore = new AppPreferences(this.context);
    }

    /**
     * Zero until setNotifyPermissionShowTime is called; the other long getters here share this
     * default.
     */
    @Override
    public long getNotifyPermissionShowTime() {
        return this.trayStore.getLong("notify_permission_show_time", 0L);
    }

    @Override
    public void setNotifyPermissionShowTime(long time) {
        this.trayStore.put("notify_permission_show_time", time);
    }

    @Override
    public long getAppUpdateTime() {
        return this.trayStore.getLong("app_update_time", 0L);
    }

    @Override
    public void setAppUpdateTime(long time) {
        this.trayStore.put("app_update_time", time);
    }

    /**
     * Write-only in AppPrefs: no getter reads service_config_time.
     */
    @Override
    public void setServiceConfigTime(long time) {
        this.trayStore.put("service_config_time", time);
    }

    /**
     * Reads true until setFirstStart(false) is written, so a fresh install counts as a first
     * start.
     */
    @Override
    public boolean isFirstStart() {
        return this.trayStore.getBoolean("is_first_start", true);
    }

    @Override
    public void setFirstStart(boolean firstStart) {
        this.trayStore.put("is_first_start", firstStart);
    }

    /**
     * Write-only in AppPrefs: nothing reads IS_SUCCESS_SCAN back.
     */
    @Override
    public void setSuccessScan(boolean success) {
        this.trayStore.put("IS_SUCCESS_SCAN", success);
    }

    @Override
    public long getFirstInstallTime() {
        return this.trayStore.getLong("FIRST_INSTALL_TIME", 0L);
    }

    /**
     * A stored zero counts as unset, so a call with 0 still leaves the next call free to store a
     * real time.
     */
    @Override
    public void setFirstInstallTime(long time) {
        // Only the first recorded install time is kept
        if (this.trayStore.getLong("FIRST_INSTALL_TIME", 0L) == 0L) {
            this.trayStore.put("FIRST_INSTALL_TIME", time);
        }
    }

    @Override
    public long getSendRegularScanNotificationTime() {
        return this.trayStore.getLong("SEND_REGULAR_SCAN_NOTIFICATION_TIME", 0L);
    }

    @Override
    public void setSendRegularScanNotificationTime(long time) {
        this.trayStore.put("SEND_REGULAR_SCAN_NOTIFICATION_TIME", time);
    }

    @Override
    public int getAppLockOpenPermissionTimes() {
        return this.trayStore.getInt("APPLOCK_OPEN_PERMISSION_TIMES", 0);
    }

    /**
     * Both events are logged before the count is written, on every call, even when the count does
     * not change.
     */
    @Override
    public void setAppLockOpenPermissionTimes(int times) {
        EventTracker.getPrimaryTracker().logEvent("applock_notification_show");
        EventTracker.getAppsFlyerTracker().logEvent("展示“开启应用锁通知”");
        this.trayStore.put("APPLOCK_OPEN_PERMISSION_TIMES", times);
    }

    @Override
    public int getNotifyRemindTimes() {
        return this.trayStore.getInt("NOTIFY_REMIND_TIMES", 0);
    }

    /**
     * Here the count is written first and the events are logged after, the reverse of
     * setAppLockOpenPermissionTimes; the events fire on every call.
     */
    @Override
    public void setNotifyRemindTimes(int times) {
        this.trayStore.put("NOTIFY_REMIND_TIMES", times);
        EventTracker.getPrimaryTracker().logEvent("notify_message_manager_notification_show");
        EventTracker.getAppsFlyerTracker().logEvent("推送通知“开启消息管理”");
    }

    @Override
    public long getOneKeyScanFragment() {
        return this.trayStore.getLong("one_key_scan_fragment", 0L);
    }

    @Override
    public void setOneKeyScanFragment(long time) {
        this.trayStore.put("one_key_scan_fragment", time);
    }

    @Override
    public boolean isFirstShowOneKeyScanEndPage() {
        return this.trayStore.getBoolean("IS_FIRST_SHOW_ONE_KEY_SCAN_END_PAGE", true);
    }

    @Override
    public void setFirstShowOneKeyScanEndPage(boolean firstShow) {
        this.trayStore.put("IS_FIRST_SHOW_ONE_KEY_SCAN_END_PAGE", firstShow);
    }

    /**
     * Emits 0, 1, 2 and so on, the first at once and then every 250 ms on RxJava's computation
     * scheduler, and never completes. Ticks the subscriber has not requested are dropped, and
     * subscribers must unsubscribe to stop it.
     */
    @Override
    public Observable<Long> getTicker() {
        return Observable.interval(0L, 250L, TimeUnit.MILLISECONDS).onBackpressureDrop();
    }

    @Override
    public int getProtectAppDays() {
        return this.trayStore.getInt("protect_app_days", 0);
    }

    @Override
    public void setProtectAppDays(int days) {
        this.trayStore.put("protect_app_days", days);
    }

    @Override
    public long getLowMemoryBoostTime() {
        return this.trayStore.getLong("LOW_MEMORY_BOOST_TIME", 0L);
    }

    @Override
    public void setLowMemoryBoostTime(long time) {
        this.trayStore.put("LOW_MEMORY_BOOST_TIME", time);
    }

    @Override
    public long getVirusUpdateTime() {
        return this.trayStore.getLong("VIRUS_UPDATE_TIME", 0L);
    }

    @Override
    public void setVirusUpdateTime(long time) {
        this.trayStore.put("VIRUS_UPDATE_TIME", time);
    }

    @Override
    public boolean isFirstMainBack() {
        return this.trayStore.getBoolean("IS_FIRST_MAIN_BACK", true);
    }

    @Override
    public void setFirstMainBack(boolean firstMainBack) {
        this.trayStore.put("IS_FIRST_MAIN_BACK", firstMainBack);
    }

    /**
     * A missing key reads as true, so a fresh install starts with the rate dialog counted as
     * shown.
     */
    @Override
    public boolean isRateDialogShown() {
        return this.trayStore.getBoolean("IS_RATE_DIALOG_SHOWN", true);
    }

    @Override
    public void setRateDialogShown(boolean shown) {
        this.trayStore.put("IS_RATE_DIALOG_SHOWN", shown);
    }

    /**
     * Write-only in AppPrefs: no getter reads IS_FIRST_MAIN_DRAW_MENU.
     */
    @Override
    public void setFirstMainDrawMenu(boolean firstMainDrawMenu) {
        this.trayStore.put("IS_FIRST_MAIN_DRAW_MENU", firstMainDrawMenu);
    }

    /**
     * As with isNewSafeMessage, a missing key reads as true until a false is stored.
     */
    @Override
    public boolean isNewSecretPhoto() {
        return this.trayStore.getBoolean("IS_NEW_SECRET_PHOTO", true);
    }

    @Override
    public void setNewSecretPhoto(boolean newSecretPhoto) {
        this.trayStore.put("IS_NEW_SECRET_PHOTO", newSecretPhoto);
    }

    @Override
    public boolean isNewSafeMessage() {
        return this.trayStore.getBoolean("IS_NEW_SAFE_MESSAGE", true);
    }

    @Override
    public void setNewSafeMessage(boolean newSafeMessage) {
        this.trayStore.put("IS_NEW_SAFE_MESSAGE", newSafeMessage);
    }

    @Override
    public long getTransparentShowTime() {
        return this.trayStore.getLong("TRANSPARENT_SHOW_TIME", 0L);
    }

    @Override
    public void setTransparentShowTime(long time) {
        this.trayStore.put("TRANSPARENT_SHOW_TIME", time);
    }
}

/*
 * Connects the privacy settings view to general preferences, app-lock settings, scan settings and
 * app configuration. The constructor hands the presenter to the view through onResult, and onStart
 * pushes every current value into the view. Each setter writes straight to its store without
 * refreshing the view. loadVersion schedules a delayed main-thread emission whose subscription is
 * kept in a CompositeSubscription; onStop clears it, which cancels any emission still pending.
 * Other actions post a scan-start event, or unregister the notification shortcut and log that.
 */
package com.vellalia.clean.security.boost.settings;

import android.text.TextUtils;

import com.vellalia.clean.security.boost.receiver.NotifyShortCutManager;
import com.vellalia.clean.security.boost.source.applock.AppLockSettings;
import com.vellalia.clean.security.boost.source.configsource.AppConfig;
import com.vellalia.clean.security.boost.source.scan.MemorySource;
import com.vellalia.clean.security.boost.source.settings.GeneralSettings;
import com.vellalia.clean.security.boost.source.settings.ScanSettings;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.vellalia.clean.security.boost.util.notification.ScanStartEvent;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class PrivacySettingsPresenterImpl implements PrivacySettingsContract.PrivacySettingsPresenter {

    /**
     * Main store for most toggles here, and also for the temperature unit and the active flag.
     */
    private GeneralSettings preferences;

    private PrivacySettingsContract.PrivacySettingsView view;

    /**
     * Read only by getAppCount.
     */
    private ScanSettings appModel;

    private AppLockSettings statusModel;

    /**
     * Supplies the secure flag and the language whose latest version getVersion returns.
     */
    private final AppConfig configSource;

    private final MemorySource memoryModel;

    /**
     * Uses clear rather than unsubscribe in onStop, which keeps the container usable, so a
     * loadVersion call after onStop still gets delivered.
     */
    private rx.subscriptions.CompositeSubscription disposables;

    public PrivacySettingsPresenterImpl(GeneralSettings preferences,
                                        AppConfig configSource,
                                        MemorySource memoryModel,
                                        ScanSettings appModel,
                                        AppLockSettings statusModel, PrivacySettingsContract.PrivacySettingsView view) {

        this.preferences = preferences;

        this.view = view;

        this.appModel = appModel;

        this.configSource = configSource;

        this.memoryModel = memoryModel;
        this.statusModel = statusModel;
        // onResult runs before disposables is assigned, so the view must not call loadVersion from
        // inside onResult.
        this.view.onResult(this);

        disposables = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    public void onStart() {

        syncView();
    }

    @Override
    public void onStop() {

        disposables.clear();
    }

    /**
     * Reads every value fresh from the stores. setFloatBallShown and setFloatBallIconShown both
     * receive the same isFloatBallShown value. Setters do not call this method, so outside changes
     * appear only on the next onStart.
     */
    private void syncView() {

        view.setFlagA(isFlagA());
        view.setFlagB(isFlagB());
        view.setSecure(configSource.isSecure());
        view.setFlagC(isFlagC());
        view.setAppCount(getAppCount());
        view.setFlagD(isFlagD());
        view.setFloatBallShown(isFloatBallShown());
        view.setFlagE(isFlagE());
        view.setFloatBallIconShown(isFloatBallShown());
        view.setFlagF(isFlagF());
        view.setFlagG(isFlagG());

    }

    /**
     * The isFlag getters are public but not part of the contract; each reads one preference and
     * feeds the view setter with the same letter in syncView.
     */
    public boolean isFlagA() {

        return preferences.isRealTimeEnabled();
    }

    @Override
    public void setRealTimeEnabled(boolean enabled) {

        preferences.setRealTimeEnabled(enabled);
    }

    public boolean isFlagB() {

        return preferences.isWifiAutoScanEnabled();
    }

    @Override
    public void setWifiAutoScanEnabled(boolean enabled) {

        preferences.setWifiAutoScanEnabled(enabled);
    }

    public boolean isFlagC() {

        return preferences.isSafeLockEnabled();
    }

    @Override
    public void setSafeLockEnabled(boolean enabled) {

        preferences.setSafeLockEnabled(enabled);
    }

    public boolean isFlagD() {

        return preferences.isNotificationEnabled();
    }

    @Override
    public void setNotificationEnabled(boolean enabled) {

        preferences.setNotificationEnabled(enabled);
    }

    // Emits after a two second delay and then shows the done state
    @Override
    public void loadVersion() {

        // The empty string is only a trigger. delay runs on RxJava's computation scheduler, and
        // observeOn moves delivery to the main thread because showDone touches the view.
        // StringConsumer then routes the value to onVersionLoaded.
        disposables.add(Observable.just("")
                .delay(2000L, TimeUnit.MILLISECONDS)
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(StringConsumer.create(this)));

    }

    private void showDone(String version) {

        view.showDone();
    }

    @Override
    public void setFloatBallShown(boolean enabled) {
        preferences.setFloatBallShown(enabled);
    }

    @Override
    public boolean isFloatBallShown() {
        return preferences.isFloatBallShown();
    }

    /**
     * Reads the notification mode from the scan settings; syncView passes that value to
     * setAppCount.
     */
    public int getAppCount() {

        return appModel.getNotificationMode();
    }

    public boolean isFlagE() {

        return preferences.isFloatBallLaunchShown();
    }

    @Override
    public void setFloatBallLaunchShown(boolean enabled) {

        preferences.setFloatBallLaunchShown(enabled);
    }

    @Override
    public void postScanStartEvent() {

        // Posts a new ScanStartEvent on the app-wide EventCenter; this presenter does not observe
        // any result.
        EventCenter.getInstance().post(new ScanStartEvent());
    }

    @Override
    public void closeNotifyShortcut() {

        // Unregisters first, then logs the same action to two trackers under different event
        // names.
        NotifyShortCutManager.getInstance().unregister();
        EventTracker.getPrimaryTracker().logEvent("notify_shortcut_close");
        EventTracker.getAppsFlyerTracker().logEvent("设置内点击关闭通知栏快捷方式");

    }

    @Override
    public String getVersion() {

        // Falls back to a fixed string when the latest version is null or only whitespace. For
        // example, "  " trims to empty and yields the fallback, while " 1.2 " is returned
        // untrimmed. getLanguage() must not return null.
        String version = configSource.getLanguage().getLatestVersion();

        return version == null || TextUtils.isEmpty(version.trim()) ? "V201705b06A" : version;

    }

    @Override
    public void setNoActionUsageAccess(boolean noActionUsageAccess) {
        statusModel.setNoActionUsageAccess(noActionUsageAccess);
    }

    @Override
    public boolean isNoActionUsageAccess() {
        return statusModel.isNoActionUsageAccess();
    }

    @Override
    public String getTempUnit() {
        return preferences.getTempUnit();
    }

    @Override
    public void setTempUnit(String tempUnit) {
        preferences.setTempUnit(tempUnit);
    }

    @Override
    public void setChargeDialogShown(boolean enabled) {
        preferences.setChargeDialogShown(enabled);
    }

    public boolean isFlagF() {
        return preferences.isChargeDialogShown();
    }

    @Override
    public void setAutoCleanEnabled(boolean enabled) {
        preferences.setAutoCleanEnabled(enabled);
    }

    public boolean isFlagG() {
        return preferences.isAutoCleanEnabled();
    }

    @Override
    public String[] getTempUnitOptions() {
        return preferences.getTempUnitOptions();
    }

    @Override
    public String getTempUnitTitle() {
        return preferences.getTempUnitTitle();
    }

    /**
     * The active flag is stored as the enabled state of the general preferences.
     */
    @Override
    public void setActive(boolean isActive) {
        preferences.setEnabled(isActive);
    }

    @Override
    public boolean isActive() {
        return preferences.getEnabled();
    }

    /**
     * Static bridge that lets StringConsumer reach the private showDone.
     */
    static void onVersionLoaded(PrivacySettingsPresenterImpl presenter, String version) {
        presenter.showDone(version);
    }
}

/*
 * Backs the tools screen. onStart builds the tool list from five status values read from the scan
 * settings, app lock settings, app prefs and notify counter, hands that list to the view, then
 * sends the notice state. The other methods each forward a single read or write to one of those
 * stores, so the presenter holds nothing beyond its references and the subscription container it
 * creates.
 */
package com.vellalia.clean.security.boost.main;

import android.text.TextUtils;

import com.vellalia.clean.security.boost.source.ads.AdController;
import com.vellalia.clean.security.boost.source.applock.AppLockSettings;
import com.vellalia.clean.security.boost.source.prefs.AppPrefs;
import com.vellalia.clean.security.boost.source.scan.MemorySource;
import com.vellalia.clean.security.boost.source.tools.ToolItemSource;
import com.quick.android.notifylibrary.data.NotifyCounterSource;

public class ToolsPresenterImpl implements ToolsContract.ToolsPresenter {

    private ToolsContract.ToolsView view;

    private rx.subscriptions.CompositeSubscription cache;

    private com.vellalia.clean.security.boost.source.configsource.AppConfig configSource;
    private MemorySource settings;
    private ToolItemSource recordSource;
    private AppLockSettings statusSource;
    private AppPrefs boostSource;
    private NotifyCounterSource notifier;
    private AdController featureSource;

    public ToolsPresenterImpl(com.vellalia.clean.security.boost.source.configsource.AppConfig configSource, MemorySource settings, ToolItemSource recordSource, AppLockSettings statusSource, AppPrefs boostSource, NotifyCounterSource notifier, AdController featureSource, ToolsContract.ToolsView view) {
        this.view = view;
        cache=new rx.subscriptions.CompositeSubscription();
        this.configSource = configSource;
        this.settings = settings;
        this.recordSource = recordSource;
        this.statusSource = statusSource;
        this.boostSource = boostSource;
        this.notifier = notifier;
        this.featureSource = featureSource;
        // Called last so the view receives a presenter whose fields are all set.
        this.view.onResult(this);
    }

    @Override
    public void onStart() {

        // The five arguments are read on each start, so the list reflects the stores' values at
        // that moment, including the intruder photo and notify counts.
        view.showTools(recordSource.buildItems(
                settings.isTipsEnabled(),
                statusSource.getNewIntruderPhotoCount(),
                settings.isAlertEnabled(),
                boostSource.isNewSafeMessage(),
                notifier.getCount()));

        // Sent after showTools; the last argument is the update URL of the configured language.
        view.showNotice(
                settings.isLockEnabled(),
                configSource.isPrivacyAccepted(),
                configSource.getLanguage().getUpdateUrl());
    }

    @Override
    public void onStop() {

    }

    @Override
    public void markOnboarded() {
        settings.setOnboarded(true);
    }

    @Override
    public void setTipsShown(boolean isSet) {
        settings.setTipsShown(isSet);
    }

    @Override
    public void setAlertEnabled(boolean isSet) {
        settings.setAlertEnabled(isSet);
    }

    @Override
    public boolean isCacheEmpty() {
        // TextUtils.isEmpty is true for null as well as for an empty string, so an unset memo
        // answer counts as empty.
        return TextUtils.isEmpty(statusSource.getMemoAnswer());
    }

    @Override
    public void setNotifyEnabled(boolean isSet) {
        notifier.setEnabled(isSet);
    }

    @Override
    public void setLockEnabled(boolean isSet) {
        // Writes the new-safe-message flag in app prefs, the same flag onStart passes to
        // buildItems.
        boostSource.setNewSafeMessage(isSet);
    }

    @Override
    public boolean isAutoCleanOn() {
        return statusSource.isSafeMessageLocked();
    }

    @Override
    public boolean isWhitelistOn() {
        return statusSource.isSafeMessageLockedOnScreenOff();
    }

    @Override
    public boolean isRootOn() {
        return statusSource.isUnlockSafeMessage();
    }

    @Override
    public boolean isPermissionGranted() {
        return notifier.isEnabled();
    }

    @Override
    public String[] getPermissionTexts() {
        // Returns whatever the ad controller gives for this fixed key.
        return featureSource.getNativeKeys(77825);
    }

}

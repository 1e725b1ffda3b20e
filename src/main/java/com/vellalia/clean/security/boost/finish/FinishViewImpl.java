/*
 * Implements the finish-screen view by delegating each call to an injected store. The flag setters
 * write to general settings, app-lock settings, the memory source, app prefs and two notification
 * counters; the label builder asks the remote API for a URL; and the ad getters read from the ad
 * controller. Construction null-checks the dependencies, then hands this object to the presenter
 * via onResult, so the presenter can call back from then on. onStart forwards to presenter.start,
 * and onStop clears the subscription set.
 */
package com.vellalia.clean.security.boost.finish;

import static com.google.common.base.Preconditions.checkNotNull;

import com.vellalia.clean.security.boost.ailocklib.ads.InterstitialManager;
import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.ailocklib.model.AdOptions;
import com.vellalia.clean.security.boost.ailocklib.model.AdSettings;
import com.vellalia.clean.security.boost.source.ads.AdController;
import com.vellalia.clean.security.boost.source.applock.AppLockSettings;
import com.vellalia.clean.security.boost.source.configsource.AppConfig;
import com.vellalia.clean.security.boost.source.finishsource.FinishView;
import com.vellalia.clean.security.boost.source.prefs.AppPrefs;
import com.vellalia.clean.security.boost.source.scan.MemorySource;
import com.vellalia.clean.security.boost.source.browser.RemoteApi;
import com.vellalia.clean.security.boost.source.search.HotWord;
import com.vellalia.clean.security.boost.source.settings.GeneralSettings;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProvider;
import com.quick.android.notifylibrary.data.NotifyCounterSource;

import java.util.List;

public class FinishViewImpl implements FinishContract.FinishView {
    private final FinishContract.FinishPresenter presenter;
    private final FinishView finishSource;
    private final GeneralSettings processSource;
    private final AppLockSettings optimizeSource;
    private final MemorySource memorySource;
    private final RemoteApi textSource;
    protected NotifyCounterSource notifyHelper;
    protected NotifyCounterSource notifyManager;
    protected AppPrefs featureSource;
    private final AppConfig configSource;
    private final SchedulerProvider preferenceHelper;
    /**
     * Rx subscriptions held for the view's lifetime. clear() in onStop unsubscribes them but
     * leaves the set reusable, unlike unsubscribe().
     */
    private rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Not checked for null in the constructor, so the four ad getters need a non-null controller.
     */
    private AdController dataSource;

    public FinishViewImpl(FinishView finishSource,
                          GeneralSettings processSource,
                          AppLockSettings optimizeSource,
                          MemorySource memorySource,
                          RemoteApi textSource,
                          NotifyCounterSource notifyHelper,
                          NotifyCounterSource notifyManager,
                          AppPrefs featureSource,
                          AppConfig configSource,
                          AdController dataSource,
                          FinishContract.FinishPresenter presenters,
                          SchedulerProvider preferenceHelper) {
        this.finishSource = checkNotNull(finishSource);
        this.processSource = checkNotNull(processSource);
        this.optimizeSource = checkNotNull(optimizeSource);
        this.memorySource = checkNotNull(memorySource);
        this.textSource = checkNotNull(textSource);
        this.notifyHelper = checkNotNull(notifyHelper);
        this.notifyManager = checkNotNull(notifyManager);
        this.featureSource = checkNotNull(featureSource);
        this.configSource = checkNotNull(configSource);
        this.dataSource = dataSource;
        this.presenter = checkNotNull(presenters);
        this.preferenceHelper = checkNotNull(preferenceHelper);
        // Registration happens before subscriptions is created, so anything the presenter does
        // inside onResult runs while that field is still null.
        this.presenter.onResult(this);
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    public void onStart() {
        presenter.start();
    }

    @Override
    public void onStop() {
        subscriptions.clear();
    }

    @Override
    public String getHotWordLabel(HotWord hotWord) {
        // Builds the label as a URL from the API's current channel plus the hot word, so the
        // result changes if the channel does.
        return textSource.buildUrl(textSource.getChannel(), hotWord);
    }

    @Override
    public void setProcessEnabled(boolean enabled) {
        // Method names and store setters differ: this toggles Wi-Fi auto scan, and setProcessShown
        // below toggles safe lock on the same settings store.
        processSource.setWifiAutoScanEnabled(enabled);
    }

    @Override
    public void setOptimizeEnabled(boolean enabled) {
        optimizeSource.setNoActionUsageAccess(enabled);
    }

    @Override
    public void setFeatureEnabled(boolean enabled) {
        featureSource.setNewSecretPhoto(enabled);
    }

    @Override
    public void setFeatureBoostEnabled(boolean enabled) {
        featureSource.setNewSafeMessage(enabled);
    }

    @Override
    public void setNotifyEnabled(boolean enabled) {
        // setNotifyEnabled drives notifyManager while setNotifyShown drives notifyHelper. Both are
        // NotifyCounterSource, so swapping the two constructor arguments would silently swap the
        // toggles.
        notifyManager.setEnabled(enabled);
    }

    @Override
    public void setNotifyShown(boolean shown) {
        notifyHelper.setEnabled(shown);
    }

    @Override
    public void setMemoryEnabled(boolean enabled) {
        memorySource.setBatteryLock(enabled);
    }

    @Override
    public void setProcessShown(boolean shown) {
        processSource.setSafeLockEnabled(shown);
    }

    @Override
    public InterstitialManager getLockSettings() {
        // getLockSettings returns the controller's banner ad, and getLockStatus returns its
        // interstitial.
        return dataSource.getBannerAd();
    }

    @Override
    public NativeManager getLockStatus() {
        return dataSource.getInterstitialAd();
    }

    @Override
    public List<AdOptions> getLockRecords() {
        return dataSource.getNativeAds();
    }

    @Override
    public List<AdSettings> getLockEvents() {
        return dataSource.getBannerAds();
    }
}

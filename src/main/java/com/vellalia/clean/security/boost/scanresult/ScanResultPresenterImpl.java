/*
 * Drives a staged cleanup of a scan result and keeps the shared counters in the memory source in
 * step with it. beginScan starts a chain in which each stage runs a cleaning Observable off the
 * main thread and reports a stage code to mView when it subscribes. Then, on the main thread, the
 * stage updates counters, tells mView the stage is done and calls the next stage. The order is
 * real-time protection, safe lock, internet histories, search histories, clip contents, then cache
 * and memory junks together. A stage with nothing to clean passes straight on, while each hand-off
 * after finished work first checks the active flag. All subscriptions go into one
 * CompositeSubscription that onStop clears when no run is active.
 */
package com.vellalia.clean.security.boost.scanresult;

import com.vellalia.clean.security.boost.source.Security;
import com.vellalia.clean.security.boost.source.configsource.AppConfig;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostService;
import com.vellalia.clean.security.boost.source.scan.MemorySource;
import com.vellalia.clean.security.boost.source.scan.result.ScanResult;
import com.vellalia.clean.security.boost.source.settings.GeneralSettings;
import com.vellalia.clean.security.boost.source.trust.TrustStore;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProvider;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;

import rx.Subscriber;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ScanResultPresenterImpl implements ScanResultContract.ScanResultView {

    /**
     * Holds the progress, counts and stage flags shared by this class, and supplies the cleaning
     * Observables for most stages.
     */
    private final MemorySource mStore;
    private final MemoryBoostService mScanTimer;
    /**
     * Receives every stage notification made here: onItemClicked when a stage subscribes,
     * onItemDeleted and onRetryClicked when it finishes, and onCancelScan at the end of a run.
     */
    private final ScanResultContract.ScanResultPresenter mView;
    private final SchedulerProvider mSchedulers;
    private final GeneralSettings mPreferences;
    private final AppConfig mSettings;

    private TrustStore mTracker;
    /**
     * Holds the groups still to clean; each stage empties its own list after finishing, so running
     * the chain again finds that list empty and skips the stage.
     */
    private ScanResult mSecurityGroups;
    /**
     * Collects every subscription made here, so onStop can cancel all pending stages in one call.
     */
    private rx.subscriptions.CompositeSubscription mSubscriptions;

    /**
     * True while a cleaning run should keep advancing; it is set from outside through setScanning
     * and reset by showResults when the run ends.
     */
    private boolean active;
    /**
     * Guards notifyChanged, so prepare is subscribed at most once per instance.
     */
    private boolean started;

    public ScanResultPresenterImpl(MemorySource store,
                                       MemoryBoostService scanTimer,
                                       GeneralSettings preferences,
                                       AppConfig settings,
                                       TrustStore tracker,
                                       ScanResult securityGroups,
                                       ScanResultContract.ScanResultPresenter view,
                                       SchedulerProvider schedulers) {
        // Each dependency passes through Guava's checkNotNull, so a null argument throws
        // NullPointerException before the object is usable.
        mStore = com.google.common.base.Preconditions.checkNotNull(store);
        mScanTimer = com.google.common.base.Preconditions.checkNotNull(scanTimer);
        mPreferences = com.google.common.base.Preconditions.checkNotNull(preferences);
        mSettings = com.google.common.base.Preconditions.checkNotNull(settings);
        mTracker = com.google.common.base.Preconditions.checkNotNull(tracker);
        mView = com.google.common.base.Preconditions.checkNotNull(view);
        mSchedulers = com.google.common.base.Preconditions.checkNotNull(schedulers);
        mSecurityGroups = com.google.common.base.Preconditions.checkNotNull(securityGroups);

        mSubscriptions = new rx.subscriptions.CompositeSubscription();

        // Registers this instance with mView only after every field has been assigned.
        mView.onResult(this);

    }

    @Override
    public void onStart() {
        // Intentionally unimplemented
    }

    @Override
    public void onStop() {
        // Subscriptions are kept while a run is active, so leaving mid-run lets the staged cleanup
        // finish; otherwise pending work is cancelled, and clear leaves the composite usable for
        // later adds.
        if (!active) {
            mSubscriptions.clear();
        }
    }

    @Override
    public void setScanning(boolean scanning) {
        this.active = scanning;
    }

    @Override
    public boolean isCleaning() {
        return active;
    }

    @Override
    public ScanResult getScanData() {
        return mSecurityGroups;
    }

    /**
     * Auto-clean state is the real-time flag in general settings; beginScan and startScan read it
     * to decide whether the protection stage runs.
     */
    public boolean isAutoCleanEnabled() {
        return mPreferences.isRealTimeEnabled();
    }

    public void setAutoCleanEnabled(boolean enabled) {
        mPreferences.setRealTimeEnabled(enabled);
    }

    @Override
    public int getProgress() {
        return mStore.getProgress();
    }

    @Override
    public void setProgress(int progress) {
        mStore.setProgress(progress);
    }

    /**
     * The security count is decremented once by each of stopScan, clearResults and showEmpty,
     * whether or not their list had entries.
     */
    public int getSecurityCount() {
        return mStore.getSecurityCount();
    }

    public void setSecurityCount(int count) {
        mStore.setSecurityCount(count);
    }

    @Override
    public void setProgress(Security security) {
        // A null item means no single item was given, so the full staged cleanup starts instead.
        if (security == null) {
            beginScan();
            return;
        }

        // Handles one item with stage code 3; each emitted item is passed on the main thread to
        // SecurityItemAction, which calls onSecuritySelected.
        mSubscriptions.add(mStore.handleSecurity(security)
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        mView.onItemClicked(3);
                    }
                })
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(SecurityItemAction.of(this))
        );
    }

    /**
     * Receives items from SecurityItemAction on the main thread and passes each item's package
     * name, as it stands, to mView.
     */
    void onSecuritySelected(Security security) {
        String path = security.getPackageName();
        mView.onItemIgnored(path);
    }

    /**
     * Entry point of the chain: when real-time protection is already enabled its stage is skipped;
     * otherwise protection is opened first and startScan continues after the 200 ms delay.
     */
    public void beginScan() {
        if (isAutoCleanEnabled()) {
            processPendingScan();
            return;
        }

        // Stage code 1 is reported on subscribe, and every emission calls startScan, so an
        // Observable that emits twice would run startScan twice.
        mSubscriptions.add(mStore.openRealTimeProtection()
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        mView.onItemClicked(1);
                    }
                })
                .delay(200L, TimeUnit.MILLISECONDS)
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String s) {
                        startScan();
                    }
                })
        );


    }

    @Override
    public void startScan() {
        // This branch runs only while protection is off: it reports stage 1 done, stores the
        // setting and marks the result, so a later beginScan skips this stage.
        if (!isAutoCleanEnabled()) {
            mView.onItemDeleted(1);
            mView.onRetryClicked();

            setAutoCleanEnabled(true);
            mSecurityGroups.setRealTime(true);
        }

        // Moves on to the safe-lock stage only while a run is active.
        if (active) {
            processPendingScan();
        }
    }

    /**
     * Safe-lock stage: if the result asks for it, safe lock is opened and each emission calls
     * setLoading(true); otherwise the chain moves straight to the internet-history stage.
     */
    public void processPendingScan() {
        if (mSecurityGroups.isBatteryLock()) {
            mSubscriptions.add(mStore.openSafeLock()
                    .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                    .doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            mView.onItemClicked(9);
                        }
                    })
                    .delay(200L, TimeUnit.MILLISECONDS)
                    .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                    .subscribe(new rx.functions.Action1<String>() {
                        @Override
                        public void call(String s) {
                            setLoading(true);
                        }
                    })
            );

            return;
        }

        cleanFirstStage();
    }

    @Override
    public void setLoading(boolean visible) {
        // True enables safe lock in the preferences, and false only marks the prompt as dismissed;
        // in both cases the batteryLock flag is cleared, so processPendingScan skips this stage
        // next time.
        if (visible) {
            mPreferences.setSafeLockEnabled(true);
        } else {
            mStore.setSafeLockDismissed(true);
        }

        mView.onItemDeleted(9);
        mSecurityGroups.setBatteryLock(false);
        mView.onRetryClicked();

        if (active) {
            cleanFirstStage();
        }
    }

    /**
     * Internet-history stage; with nothing to clean it goes straight to the search-history stage
     * and leaves the counters untouched.
     */
    public void cleanFirstStage() {
        if (mSecurityGroups.getInternetHistories().isEmpty()) {
            cleanSecondStage();
            return;
        }

        // Both completion and error go to stopScan, so a failed clean still advances the chain;
        // items emitted through onNext are ignored.
        mSubscriptions.add(mStore.cleanInternetHistories()
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        mView.onItemClicked(5);
                    }
                })
                .delay(200L, TimeUnit.MILLISECONDS)
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new Subscriber<Security>() {
                    @Override
                    public void onNext(Security file) {
                        // Intentionally unimplemented
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        stopScan();
                    }

                    @Override
                    public void onCompleted() {
                        stopScan();
                    }
                })
        );
    }

    @Override
    public void stopScan() {
        // Decrements the security count on every call, even when the list is already empty.
        setSecurityCount(getSecurityCount() - 1);

        if (!mSecurityGroups.getInternetHistories().isEmpty()) {
            // The issue count drops by the number of entries cleaned; for example, 12 issues with
            // 3 internet histories leave 9. The list is cleared only after its size has been read.
            mStore.setIssueCount(mStore.getIssueCount() - mSecurityGroups.getInternetHistories().size());
            mView.onItemDeleted(5);
            mView.onRetryClicked();

            mSecurityGroups.getInternetHistories().clear();
        }

        if (active) {
            cleanSecondStage();
        }
    }

    /**
     * Search-history stage, built like cleanFirstStage: an empty list skips to clip contents, and
     * otherwise clearResults runs on completion or error.
     */
    public void cleanSecondStage() {
        if (mSecurityGroups.getSearchHistories().isEmpty()) {
            onCancel();
            return;
        }

        mSubscriptions.add(mStore.cleanSearchHistories()
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        mView.onItemClicked(4);
                    }
                })
                .delay(200L, TimeUnit.MILLISECONDS)
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new Subscriber<Security>() {
                    @Override
                    public void onNext(Security file) {
                        // Intentionally unimplemented
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        clearResults();
                    }

                    @Override
                    public void onCompleted() {
                        clearResults();
                    }
                })
        );
    }

    @Override
    public void clearResults() {
        // Does the same bookkeeping as stopScan for search histories under stage code 4, then
        // hands off to the clip-content stage while active.
        setSecurityCount(getSecurityCount() - 1);

        if (!mSecurityGroups.getSearchHistories().isEmpty()) {
            mStore.setIssueCount(mStore.getIssueCount() - mSecurityGroups.getSearchHistories().size());
            mView.onItemDeleted(4);
            mView.onRetryClicked();

            mSecurityGroups.getSearchHistories().clear();
        }

        if (active) {
            onCancel();
        }
    }

    /**
     * Clip-content stage; an empty list skips directly to the combined junk stage in refresh.
     */
    @Override
    public void onCancel() {
        if (mSecurityGroups.getClipContents().isEmpty()) {
            refresh();
            return;
        }

        mSubscriptions.add(mStore.cleanClipContents()
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        mView.onItemClicked(6);
                    }
                })
                .delay(200L, TimeUnit.MILLISECONDS)
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new Subscriber<Security>() {
                    @Override
                    public void onNext(Security file) {
                        // Intentionally unimplemented
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showEmpty();
                    }

                    @Override
                    public void onCompleted() {
                        showEmpty();
                    }
                })
        );
    }


    @Override
    public void showEmpty() {
        // Does the same bookkeeping as stopScan for clip contents under stage code 6, then hands
        // off to refresh while active.
        setSecurityCount(getSecurityCount() - 1);

        if (!mSecurityGroups.getClipContents().isEmpty()) {
            mStore.setIssueCount(mStore.getIssueCount() - mSecurityGroups.getClipContents().size());
            mView.onItemDeleted(6);
            mView.onRetryClicked();

            mSecurityGroups.getClipContents().clear();
        }

        if (active) {
            refresh();
        }
    }

    /**
     * Cleans cache junks on their own, outside the chain and with no 200 ms delay;
     * onPendingGroupDone runs on completion or error and starts no further stage.
     */
    @Override
    public void showDialog() {
        mSubscriptions.add(mStore.cleanCacheJunks(mSecurityGroups.getCacheJunks())
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        mView.onCancel();
                        mView.onItemClicked(7);
                    }
                })
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new Subscriber<List<Security>>() {
                    @Override
                    public void onNext(List<Security> securities) {
                        // Intentionally unimplemented
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        onPendingGroupDone();
                    }

                    @Override
                    public void onCompleted() {
                        onPendingGroupDone();
                    }
                })
        );
    }

    public void onPendingGroupDone() {
        // Reports code 7 done when either junk list has entries, but empties only the cache list.
        if (!mSecurityGroups.getMemoryJunks().isEmpty() || !mSecurityGroups.getCacheJunks().isEmpty()) {
            mView.onItemDeleted(7);
            mView.onRetryClicked();

            mSecurityGroups.getCacheJunks().clear();
        }
    }

    /**
     * Kills memory junks on their own; the scan time is stored before the kill starts, and only a
     * successful completion posts the refresh_memory_notice event.
     */
    @Override
    public void hideLoading() {
        mScanTimer.setMemoryJunkScanTime(System.currentTimeMillis());
        mSubscriptions.add(mScanTimer.killSecurities(mSecurityGroups.getMemoryJunks())
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        mView.onCancel();
                        mView.onItemClicked(7);
                    }
                })
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new Subscriber<List<Security>>() {
                    @Override
                    public void onNext(List<Security> securities) {
                        // Intentionally unimplemented
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        onRecentGroupDone();
                    }

                    @Override
                    public void onCompleted() {
                        onRecentGroupDone();
                        EventCenter.getDefault().post("refresh_memory_notice");
                    }
                })
        );
    }

    /**
     * Works like onPendingGroupDone but empties only the memory-junk list.
     */
    public void onRecentGroupDone() {
        if (!mSecurityGroups.getMemoryJunks().isEmpty() || !mSecurityGroups.getCacheJunks().isEmpty()) {
            mView.onItemDeleted(7);
            mView.onRetryClicked();

            mSecurityGroups.getMemoryJunks().clear();
        }
    }

    /**
     * Final stage of the chain: cache cleaning and the memory-junk kill are merged into one
     * Observable on the io scheduler, and showResults follows on completion or error. The notice
     * event is posted only on completion.
     */
    @Override
    public void refresh() {
        mScanTimer.setMemoryJunkScanTime(System.currentTimeMillis());
        mSubscriptions.add(mStore.mergeCleanTasks(mStore.cleanCacheJunks(mSecurityGroups.getCacheJunks()), mScanTimer.killSecurities(mSecurityGroups.getMemoryJunks()))
                .subscribeOn(SchedulerProviderImpl.getInstance().io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        mView.onCancel();
                        mView.onItemClicked(7);
                    }
                })
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new Subscriber<List<Security>>() {
                    @Override
                    public void onNext(List<Security> securities) {
                        // Intentionally unimplemented
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showResults();
                    }

                    @Override
                    public void onCompleted() {
                        showResults();
                        EventCenter.getDefault().post("refresh_memory_notice");
                    }
                })
        );
    }

    @Override
    public void showResults() {
        // Both junk lists are emptied together here, because this stage cleaned both.
        if (!mSecurityGroups.getMemoryJunks().isEmpty() || !mSecurityGroups.getCacheJunks().isEmpty()) {
            mView.onItemDeleted(7);
            mView.onRetryClicked();

            mSecurityGroups.getMemoryJunks().clear();
            mSecurityGroups.getCacheJunks().clear();
        }

        // Ends the run: active goes false, so later hand-offs stop, and onCancelScan is sent only
        // if the run was still active.
        if (active) {
            active = false;
            mView.onCancelScan();
        }
    }

    @Override
    public void notifyChanged() {
        // started is set before subscribing, so a second call made while prepare is still pending
        // also returns early.
        if (started) {
            return;
        }

        started = true;
        mSubscriptions.add(mStore.prepare()
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String s) {

                        // Each emission from prepare increments the stored show count, and the
                        // prompt fires only when the count equals exactly 5. For example, a stored
                        // 4 becomes 5, and onFinish is called if notifications are on and the
                        // prompt was not yet shown; at 6 and later it never fires.
                        int i = mStore.getResultShowCount() + 1;
                        mStore.setResultShowCount(i);
                        if (mSettings.isNotifyEnabled() && !mStore.isPromptShown() && i == 5) {
                            mView.onFinish();
                        }

                        mStore.setResultPending(false);
                        mView.onStartScan();
                    }
                })
        );
    }

    @Override
    public void showMessage(String message) {
        // Passes the given string to the trust store as a trusted entry.
        mTracker.addTrusted(message);
    }

    /**
     * Like the progress and count accessors above, these forward directly to the memory source,
     * which holds the state.
     */
    @Override
    public int getStatus() {
        return mStore.getStatus();
    }

    @Override
    public void setCount(int count) {
        mStore.setCount(count);
    }

    @Override
    public void setTitle(String title) {
        mStore.setTitle(title);
    }

    @Override
    public void showToast(String message) {
        mStore.setToastMessage(message);
    }
}

/*
 * Logic side of the app-lock manager screen, driving the fragment through SafeLockPresenter
 * callbacks and AppLockStore. The list load is a chain. onStart's subscribeToAppList loads
 * installed packages and passes them through SelectionRefreshAction to refreshSelection, which
 * loads lockable packages. FilterAction then hands both lists to collectSecurities, which builds
 * Security items, saves the lockable list, calls showApps and sets loaded. Work runs on the
 * computation scheduler and results arrive on the main thread. Grouped requests are cleared on
 * onStop, while the first step is kept apart and cancelled by cancelLoad.
 */
package com.vellalia.clean.security.boost.safelock.manager;

import android.text.TextUtils;

import com.vellalia.clean.security.boost.source.Security;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.google.common.base.Preconditions;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.List;

public class SafeLockManagerPresenter implements SafeLockContract.SafeLockView {

    private SafeLockContract.SafeLockPresenter view;
    private AppLockStore repository;
    /**
     * Cleared, not unsubscribed, on onStop, so it can take new requests after the next onStart.
     */
    private CompositeSubscription subscriptions;
    /**
     * Only the installed-package load. It is kept outside subscriptions, so onStop doesn't end it;
     * cancelLoad does.
     */
    private Subscription subscription;
    /**
     * Passed as the lock mode to saveLockedPackages at the end of each load.
     */
    private boolean intrudersOnly;
    /**
     * Set true once a load reaches showApps; onStart reloads only while it is false.
     */
    private boolean loaded;

    public SafeLockManagerPresenter(AppLockStore repository, SafeLockContract.SafeLockPresenter view) {
        this.repository = Preconditions.checkNotNull(repository);
        this.view = Preconditions.checkNotNull(view);
        subscriptions = new CompositeSubscription();
        // The fragment's presenter field is set during this constructor, before it returns.
        this.view.onResult(this);
    }

    @Override
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public void setIntrudersOnly(boolean intrudersOnly) {
        this.intrudersOnly = intrudersOnly;
    }

    @Override
    public void loadApps() {
        // The result only reaches onAppCountChanged, which the fragment leaves empty.
        subscriptions.add(
                Observable.from(repository.getLockedPackages())
                        .toList()
                        .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                        .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                        .subscribe(AppsLoadedAction.create(this))
        );
    }

    void notifyAppCount(List list) {
        view.onAppCountChanged(list.size());
    }

    @Override
    public void savePassword(boolean status, String pkg) {
        // Null or empty package names send no request.
        if (!TextUtils.isEmpty(pkg)) {
            // The later subscribeOn(mainThread) makes the doOnSubscribe hook, and so showLoading,
            // run on the main thread, while the store call is subscribed on computation.
            subscriptions.add(repository.setAppLocked(status, pkg)
            .subscribeOn(SchedulerProviderImpl.getInstance().computation())
            .doOnSubscribe(LoadStartedAction.create(this))
            .subscribeOn(SchedulerProviderImpl.getInstance().mainThread())
            .observeOn(SchedulerProviderImpl.getInstance().mainThread())
            .subscribe(IntrudersLoadedAction.create(this)));
        }
    }

    void onLoadStarted() {
        view.showLoading();
    }

    void notifyIntruderCount(List list) {
        view.onIntruderCountChanged(list.size());
    }

    /**
     * selection is the installed-package list from the first step, and lockable is the list from
     * loadLockablePackages.
     */
    void applyFilter(List selection, List lockable) {
        collectSecurities(selection, lockable);
    }

    @Override
    public void lockApps(boolean status, List<Security> items) {
        // onLoadCompleted shows loading at subscribe time, on the main thread as in savePassword.
        // Completion and error both hide it, and emitted values are ignored.
        Subscription inner = repository.setAppsLocked(status, items)
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .doOnSubscribe(LoadCompletedAction.create(this))
                .subscribeOn(SchedulerProviderImpl.getInstance().mainThread())
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new Subscriber<Boolean>() {

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(Boolean result) {
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        view.hideLoading();
                    }
                });
        subscriptions.add(inner);
    }

    void onLoadCompleted() {
        view.showLoading();
    }

    @Override
    public String getPassword() {
        return repository.getMemoAnswer();
    }

    /**
     * The existing comment's onCreateView() is SafeLockManagerFragment's, which calls
     * setLoaded(false).
     */
    @Override
    public void onStart() {
        // Loads until the list has been shown once per view; onCreateView() clears loaded to force
        // a fresh load.
        if (!loaded) {
            subscribeToAppList();
        }
    }

    @Override
    public void onStop() {
        // If a load is cleared before showApps, loaded stays false, so the next onStart restarts
        // the whole chain.
        subscriptions.clear();
    }

    void onLoadTerminated() {
        view.showLoading();
    }

    @Override
    public void cancelLoad() {
        // Does nothing when no list load has started or it has already ended.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void subscribeToAppList() {
        // Ends an earlier list load first, so at most one runs at a time.
        cancelLoad();
        // No subscribeOn follows the doOnSubscribe, so LoadTerminatedAction runs on the calling
        // thread, which is the fragment's main thread from onResume.
        subscription = repository.loadInstalledPackages()
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .doOnSubscribe(LoadTerminatedAction.create(this))
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(SelectionRefreshAction.create(this));
    }

    void refreshSelection(List list) {
        // Each emitted installed-package list starts its own lockable load, and each result is
        // paired with that list.
        subscriptions.add(repository.loadLockablePackages()
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(FilterAction.create(this, list)));
    }

    private void collectSecurities(final List<String> lockedPackages, final List<String> unlockedPackages) {
        // A fresh list for each call, filled one item at a time and passed on only from onCompleted().
        final List<Security> securities = new ArrayList<>();
        subscriptions.add(repository.moveLockedToFront(lockedPackages, unlockedPackages)
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new Subscriber<Security>() {

                    @Override
                    public void onError(Throwable error) {
                        // On failure the items gathered so far are still shown and loaded is set,
                        // so the next onStart does not reload.
                        loaded = true;
                        view.showApps(securities, unlockedPackages.size());
                    }

                    @Override
                    public void onNext(Security security) {
                        securities.add(security);
                    }

                    @Override
                    public void onCompleted() {
                        // The lockable list is saved only after all items arrive; showApps is
                        // called from that save's callbacks.
                        lockSelectedApps(unlockedPackages, securities, intrudersOnly);
                    }
                }));
    }

    private void lockSelectedApps(final List<String> selection, final List<Security> securities, boolean lockMode) {
        // Emitted strings are ignored. Completion and error both end in showApps with the same
        // items, so the list appears even if saving fails.
        subscriptions.add(repository.saveLockedPackages(selection, lockMode)
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new Subscriber<String>() {

                    @Override
                    public void onCompleted() {
                        loaded = true;
                        view.showApps(securities, selection.size());
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        loaded = true;
                        view.showApps(securities, selection.size());
                    }

                    @Override
                    public void onNext(String result) {
                    }
                }));
    }

    @Override
    public boolean isLockEnabled() {
        // The fragment uses this stored intruder switch to choose the intruder header's state and
        // click behaviour.
        return repository.isIntruderSwitchOn();
    }

    @Override
    public void setCaptureEnabled(boolean enabled) {
        repository.setIntruderSwitchOn(enabled);
    }

    @Override
    public int getIntruderCount() {
        return repository.getNewIntruderPhotoCount();
    }

    @Override
    public void setLockOnExit(boolean lockOnExit) {
        // Writes the store's no-action usage access flag; the fragment passes false when a
        // permission step throws.
        repository.setNoActionUsageAccess(lockOnExit);
    }

    @Override
    public boolean hasIntruders() {
        // Reads the flag that setLockOnExit writes. showPermissionDialog shows nothing while it is
        // false.
        return repository.isNoActionUsageAccess();
    }
}

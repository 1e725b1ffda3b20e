package com.vellalia.clean.security.boost.safelock.manager;

import android.text.TextUtils;

import com.vellalia.clean.security.boost.source.Security;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.google.a.a.a_2;

import d.f_2;
import d.l;
import d.m;
import d.h.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the installed and lockable apps, keeps lock choices in AppLockStore, and pushes results to
 * the fragment.
 */
public class SafeLockManagerPresenter implements SafeLockContract.SafeLockView {

    private SafeLockContract.SafeLockPresenter view;
    private AppLockStore repository;
    private b_2 subscriptions;
    /**
     * The installed-apps load, held apart from subscriptions so that only cancelLoad() stops it.
     */
    private m subscription;
    private boolean intrudersOnly;
    private boolean loaded;

    public SafeLockManagerPresenter(AppLockStore repository, SafeLockContract.SafeLockPresenter view) {
        this.repository = a_2.a(repository);
        this.view = a_2.a(view);
        subscriptions = new b_2();
        // Hands itself to the view at once. The fragment relies on this before its view is
        // created.
        this.view.setPresenter(this);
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
        subscriptions.a(
                f_2.a(repository.getLockedPackages())
                        .e()
                        .b(SchedulerProviderImpl.getInstance().computation())
                        .a(SchedulerProviderImpl.getInstance().mainThread())
                        .a(AppsLoadedAction.create(this))
        );
    }

    void notifyAppCount(List list) {
        view.onAppCountChanged(list.size());
    }

    @Override
    public void savePassword(boolean status, String pkg) {
        // Null or empty package names are ignored.
        if (!TextUtils.isEmpty(pkg)) {
            // LoadStartedAction calls view.showLoading(). IntrudersLoadedAction passes the size of
            // the emitted list to onIntruderCountChanged().
            subscriptions.a(repository.setAppLocked(status, pkg)
            .b(SchedulerProviderImpl.getInstance().computation())
            .a(LoadStartedAction.create(this))
            .b(SchedulerProviderImpl.getInstance().mainThread())
            .a(SchedulerProviderImpl.getInstance().mainThread())
            .a(IntrudersLoadedAction.create(this)));
        }
    }

    void onLoadStarted() {
        view.showLoading();
    }

    void notifyIntruderCount(List list) {
        view.onIntruderCountChanged(list.size());
    }

    void applyFilter(List selection, List lockable) {
        collectSecurities(selection, lockable);
    }

    @Override
    public void lockApps(boolean status, List<Security> items) {
        // LoadCompletedAction calls view.showLoading(). Errors are only printed.
        m inner = repository.setAppsLocked(status, items)
                .b(SchedulerProviderImpl.getInstance().computation())
                .a(LoadCompletedAction.create(this))
                .b(SchedulerProviderImpl.getInstance().mainThread())
                .a(SchedulerProviderImpl.getInstance().mainThread())
                .b(new l<Boolean>() {

                    @Override
                    public void H_() {
                        view.hideLoading();
                    }

                    @Override
                    public void a(Boolean result) {
                    }

                    @Override
                    public void a(Throwable error) {
                        error.printStackTrace();
                    }
                });
        subscriptions.a(inner);
    }

    void onLoadCompleted() {
        view.showLoading();
    }

    @Override
    public String getPassword() {
        return repository.getMemoAnswer();
    }

    @Override
    public void onStart() {
        // Loads only once per view; onCreateView() clears loaded to force a fresh load.
        if (!loaded) {
            subscribeToAppList();
            loaded = true;
        }
    }

    @Override
    public void onStop() {
        subscriptions.c();
    }

    void onLoadTerminated() {
        view.showLoading();
    }

    @Override
    public void cancelLoad() {
        // Does nothing before the first load, while subscription is still null.
        if (subscription != null && !subscription.b()) {
            subscription.c_();
        }
    }

    private void subscribeToAppList() {
        // Keeps only one list load live, because a new load replaces any earlier one.
        cancelLoad();
        // Installed packages go to refreshSelection(), which loads the lockable packages and calls
        // applyFilter(installed, lockable). collectSecurities() gathers Security items and
        // lockSelectedApps() saves the lockable list. showApps() then gets the items and that
        // list's size.
        subscription = repository.loadInstalledPackages()
                .b(SchedulerProviderImpl.getInstance().computation())
                .a(LoadTerminatedAction.create(this))
                .a(SchedulerProviderImpl.getInstance().mainThread())
                .a(SelectionRefreshAction.create(this));
    }

    void refreshSelection(List list) {
        subscriptions.a(repository.loadLockablePackages()
                .b(SchedulerProviderImpl.getInstance().computation())
                .a(SchedulerProviderImpl.getInstance().mainThread())
                .a(FilterAction.create(this, list)));
    }

    private void collectSecurities(final List<String> lockedPackages, final List<String> unlockedPackages) {
        // A fresh list for each call, filled one item at a time and passed on only from H_().
        final List<Security> securities = new ArrayList<>();
        subscriptions.a(repository.moveLockedToFront(lockedPackages, unlockedPackages)
                .b(SchedulerProviderImpl.getInstance().computation())
                .a(SchedulerProviderImpl.getInstance().mainThread())
                .b(new l<Security>() {

                    @Override
                    public void a(Throwable error) {
                    }

                    @Override
                    public void a(Security security) {
                        securities.add(security);
                    }

                    @Override
                    public void H_() {
                        // intrudersOnly is passed as the lock mode to saveLockedPackages().
                        lockSelectedApps(unlockedPackages, securities, intrudersOnly);
                    }
                }));
    }

    private void lockSelectedApps(final List<String> selection, final List<Security> securities, boolean lockMode) {
        subscriptions.a(repository.saveLockedPackages(selection, lockMode)
                .b(SchedulerProviderImpl.getInstance().computation())
                .a(SchedulerProviderImpl.getInstance().mainThread())
                .b(new l<String>() {

                    @Override
                    public void H_() {
                        view.showApps(securities, selection.size());
                    }

                    @Override
                    public void a(Throwable error) {
                        error.printStackTrace();
                    }

                    @Override
                    public void a(String result) {
                    }
                }));
    }

    @Override
    public boolean isLockEnabled() {
        // Reports the intruder-capture switch, not a general lock state.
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
        // Stored through setNoActionUsageAccess(); hasIntruders() reads it back through
        // isNoActionUsageAccess().
        repository.setNoActionUsageAccess(lockOnExit);
    }

    @Override
    public boolean hasIntruders() {
        return repository.isNoActionUsageAccess();
    }
}

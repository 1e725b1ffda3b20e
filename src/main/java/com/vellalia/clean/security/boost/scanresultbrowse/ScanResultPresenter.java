/*
 * Runs two MemorySource operations off the main thread and tells the view when each one ends. The
 * constructor rejects null collaborators and then hands itself to the view through onResult, so
 * the view holds the presenter from construction on. Each load method subscribes on the io
 * scheduler, observes on the main thread and ignores emitted items. When the stream completes or
 * fails, it clears the loading flag and calls one view method. All subscriptions share one
 * CompositeSubscription, which onStop empties only when no load is flagged as running.
 */
package com.vellalia.clean.security.boost.scanresultbrowse;

import com.vellalia.clean.security.boost.source.Security;
import com.vellalia.clean.security.boost.source.scan.MemorySource;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProvider;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.google.common.base.Preconditions;

import rx.Subscriber;

public class ScanResultPresenter implements ScanResultContract.ScanResultPresenter {
    private final MemorySource securitySource;
    private final ScanResultContract.ScanResultView view;
    private final SchedulerProvider scheduler;

    /**
     * Collects every load subscription so that onStop can unsubscribe them together; clear()
     * leaves the container usable for later loads.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * Set by both load methods and cleared by whichever finishes first, so with two loads running
     * one completion already lets onStop clear the other.
     */
    private boolean loading;

    public ScanResultPresenter(MemorySource securitySource,
                                ScanResultContract.ScanResultView view,
                               SchedulerProvider scheduler) {
        this.securitySource = Preconditions.checkNotNull(securitySource);
        this.view = Preconditions.checkNotNull(view);
        this.scheduler = Preconditions.checkNotNull(scheduler);
        subscriptions = new rx.subscriptions.CompositeSubscription();
        // Runs after all fields are assigned, so a view that calls back into the presenter from
        // onResult sees it fully built.
        view.onResult(this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        // subscriptions.clear() is skipped while a load is running, so stopping mid-load leaves that
        // request in place.
        if (!loading) {
            subscriptions.clear();
        }
    }

    public void loadPhotos() {
        loading = true;
        // Thread choice comes from the SchedulerProviderImpl singleton; the stream's work runs on
        // io and its callbacks run on the main thread, where touching the view is allowed.
        subscriptions.add(securitySource.cleanInternetHistories()
                .subscribeOn(SchedulerProviderImpl.getInstance().io())
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new Subscriber<Security>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                        view.ignoreBrowserHistory();
                    }

                    @Override
                    public void onNext(Security security) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the flag is cleared and the view moves on as after completion.
                        loading = false;
                        view.ignoreBrowserHistory();
                    }
                }));
    }

    public void loadVideos() {
        loading = true;
        // Mirrors loadPhotos over cleanSearchHistories, ending in view.initSettings on both
        // completion and error.
        subscriptions.add(securitySource.cleanSearchHistories()
                .subscribeOn(SchedulerProviderImpl.getInstance().io())
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new Subscriber<Security>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                        view.initSettings();
                    }

                    @Override
                    public void onNext(Security security) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        view.initSettings();
                    }
                }));
    }
}

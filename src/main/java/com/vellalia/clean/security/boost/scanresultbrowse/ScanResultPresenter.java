package com.vellalia.clean.security.boost.scanresultbrowse;

import com.vellalia.clean.security.boost.source.Security;
import com.vellalia.clean.security.boost.source.memory.MemorySource;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProvider;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.google.common.base.Preconditions;

import d.l;

/**
 * Presenter for the scan-result screen. It starts two loads on the source and reports each one to
 * the view when its load finishes.
 */
public class ScanResultPresenter implements ScanResultContract.Presenter {
    private final MemorySource securitySource;
    private final ScanResultContract.ScanResultView view;
    private final SchedulerProvider scheduler;

    private d.h.b_2 subscriptions;

    /**
     * True from the start of loadPhotos or loadVideos until that load reaches either callback.
     * Both loads share this one flag.
     */
    private boolean loading;

    public ScanResultPresenter(MemorySource securitySource,
                                ScanResultContract.ScanResultView view,
                               SchedulerProvider scheduler) {
        this.securitySource = Preconditions.checkNotNull(securitySource);
        this.view = Preconditions.checkNotNull(view);
        this.scheduler = Preconditions.checkNotNull(scheduler);
        subscriptions = new d.h.b_2();
        // Registers with the view only after every field is assigned, so the view never receives a
        // half-built presenter.
        view.setPresenter(this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        // subscriptions.c() is skipped while a load is running, so stopping mid-load leaves that
        // request in place.
        if (!loading) {
            subscriptions.c();
        }
    }

    public void loadPhotos() {
        loading = true;
        subscriptions.a(securitySource.ignoreBrowserHistory()
                .b(SchedulerProviderImpl.getInstance().io())
                .a(SchedulerProviderImpl.getInstance().ui())
                .b(new l<Security>() {
                    @Override
                    public void H_() {
                        loading = false;
                        view.ignoreBrowserHistory();
                    }

                    // Emitted items are ignored. The view is updated only from H_.
                    @Override
                    public void a(Security security) {

                    }

                    @Override
                    public void a(Throwable e) {
                        // On error the flag is cleared, but the view is not notified.
                        loading = false;
                    }
                }));
    }

    public void loadVideos() {
        loading = true;
        subscriptions.a(securitySource.initSettings()
                .b(SchedulerProviderImpl.getInstance().io())
                .a(SchedulerProviderImpl.getInstance().ui())
                .b(new l<Security>() {
                    @Override
                    public void H_() {
                        loading = false;
                        view.initSettings();
                    }

                    @Override
                    public void a(Security security) {

                    }

                    @Override
                    public void a(Throwable e) {
                        loading = false;
                    }
                }));
    }
}

package com.vellalia.clean.security.boost.service;

import android.text.TextUtils;

import com.vellalia.clean.security.boost.source.applock.AppLockSettings;
import com.vellalia.clean.security.boost.source.applock.model.IntruderRecord;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import java.util.concurrent.TimeUnit;

/**
 * Presenter of the app-lock service. Every 250 ms it reads the app in front; a locked app other
 * than the one last let through gets the lock overlay. An app that is not locked becomes the one
 * let through, so leaving a locked app and coming back to it asks again. Dismissing the overlay
 * lets its app through.
 */
public class BoostPresenter implements BoostServiceContract.BoostServicePresenter {

    private static final long POLL_INTERVAL_MS = 250L;

    private final AppLockSettings settings;
    private final BoostServiceContract.BoostServiceView view;
    private Subscription subscription;
    /**
     * Stands for no app, so a locked app already in front when the service starts is locked too.
     */
    private static final String NO_PACKAGE = "-";

    /**
     * The app let through last.
     */
    private String passedPackage = NO_PACKAGE;
    /**
     * The app the overlay was last shown over.
     */
    private String lockedPackage = "";

    public BoostPresenter(AppLockSettings settings, BoostServiceContract.BoostServiceView view) {
        this.settings = com.google.common.base.Preconditions.checkNotNull(settings);
        this.view = com.google.common.base.Preconditions.checkNotNull(view);
        // The service calls onStart right after construction.
        view.setPresenter(this);
    }

    @Override
    public void onStart() {
        onStop();
        subscription = Observable.interval(POLL_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .map(new Func1<Long, String>() {
                    @Override
                    public String call(Long tick) {
                        return settings.hasRequiredPermission() ? settings.getTopPackageName() : "";
                    }
                })
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String topPackage) {
                        onTopPackage(topPackage);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed read ends this round; the next screen-on or time change starts
                        // watching again.
                        throwable.printStackTrace();
                    }
                });
    }

    void onTopPackage(String topPackage) {
        if (TextUtils.isEmpty(topPackage)) {
            return;
        }
        if (settings.isOtherPackageLocked(passedPackage, topPackage)) {
            lockedPackage = topPackage;
            view.showStatus(topPackage, settings.getPasswordStyle(), settings.isIntruderSwitchOn(),
                    settings.getIntruderWrongNum());
        } else {
            // Not locked, or the app already let through.
            passedPackage = topPackage;
        }
    }

    @Override
    public void onStop() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }

    @Override
    public long getInterval() {
        return settings.getIntruderActivityShowTime();
    }

    @Override
    public int getLevel() {
        return settings.getNewIntruderPhotoCount();
    }

    @Override
    public void setThreshold(int newPhotoCount) {
        settings.setNewIntruderPhotoCount(newPhotoCount);
    }

    @Override
    public void recordIntruder(IntruderRecord record) {
        settings.addIntruderRecord(record);
    }

    @Override
    public void restoreValue() {
        if (!TextUtils.isEmpty(lockedPackage)) {
            passedPackage = lockedPackage;
        }
    }
}

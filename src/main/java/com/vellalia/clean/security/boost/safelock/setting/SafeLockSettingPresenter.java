/*
 * Implements the settings accessor by reading and writing flags on an AppLockStore, and hands
 * itself to the callback side through onResult as soon as it is built. Most methods pass straight
 * through to the store. The wrong-attempt count is the exception: it is saved after a 400 ms delay
 * on the main thread, and onWrongNumberSaved follows. Pending saves are held in a
 * CompositeSubscription, which onStop clears.
 */
package com.vellalia.clean.security.boost.safelock.setting;

import java.util.concurrent.TimeUnit;

public class SafeLockSettingPresenter
        implements SafeLockSettingContract.View2 {

    private com.vellalia.clean.security.boost.source.applock.AppLockStore model;

    private SafeLockSettingContract.Presenter view;

    /**
     * clear in onStop unsubscribes the pending saves but leaves this composite usable for later
     * adds.
     */
    private rx.subscriptions.CompositeSubscription disposables;

    public SafeLockSettingPresenter(com.vellalia.clean.security.boost.source.applock.AppLockStore model, SafeLockSettingContract.Presenter view) {
        // checkNotNull throws NullPointerException on a null argument, so neither field is ever
        // null.
        this.model = com.google.common.base.Preconditions.checkNotNull(model);
        this.view = com.google.common.base.Preconditions.checkNotNull(view);

        disposables = new rx.subscriptions.CompositeSubscription();
        // Runs last, so the callback side gets a fully built accessor with disposables set and can
        // call into it at once.
        this.view.onResult(this);
    }

    @Override public void onStart() {

    }

    @Override
    public  void onStop() {
        disposables.clear();
    }

    @Override public int getWrongNumber() {
        return model.getIntruderWrongNum();
    }
    public void saveWrongNumber(int wrongNum) {
        model.setIntruderWrongNum(wrongNum);
    }

    @Override
    public boolean isIntrudersFound() {
        boolean isIntruders = model.isIntruderSwitchOn();
        return isIntruders;
    }
    @Override public void setAddLockEnabled(boolean isAddLock) {
        model.setIntruderSwitchOn(isAddLock);
    }

    @Override
    public int getLockType() {
        return model.getPasswordStyle();
    }

    @Override
    public void setWrongNumberDelayed(int wrongNum) {
        // Each call schedules its own save, and earlier ones are not cancelled. Calls with 3 and
        // then 5 within 400 ms run both saves, each 400 ms after its call. A save still pending
        // when onStop runs is dropped.
        disposables.add(rx.Observable.just("")
                .delay(400L, TimeUnit.MILLISECONDS)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(WrongNumberConsumer.create(this, wrongNum)));
    }
    /**
     * Runs on the main thread. The store is written before the callback, so the callback reads the
     * new count through getWrongNumber.
     */
    final void applyWrongNumber(int wrongNum, String s) {
        saveWrongNumber(wrongNum);
        view.onWrongNumberSaved();
    }

    @Override
    public boolean isAddLockEnabled() {
        return model.isSecretPhotoLocked();
    }

    @Override
    public void setAddReLockEnabled(boolean isAddReLock) {
        model.setSecretPhotoLocked(isAddReLock);
    }

    @Override
    public boolean isAddReLockEnabled() {
        return model.isSecretPhotoLockedOnScreenOff();
    }

    @Override
    public void setIntruderCaptureEnabled(boolean isIntruders) {
        model.setSecretPhotoLockedOnScreenOff(isIntruders);
    }

    @Override
    public boolean isIntruderCaptureEnabled() {
        return model.isSafeMessageLocked();
    }

    @Override
    public void setIntrudersFoundEnabled(boolean isIntrudersfound) {
        model.setSafeMessageLocked(isIntrudersfound);
    }

    @Override
    public boolean isAddReLockMaskShown() {
        return model.isSafeMessageLockedOnScreenOff();
    }

    @Override
    public void setAddReLockMaskShown(boolean isShow) {
        model.setSafeMessageLockedOnScreenOff(isShow);
    }

    @Override
    public void setActive(boolean active) {
        model.setEnabled(active);
    }

    @Override
    public boolean isActive() {
        return model.getEnabled();
    }
}

/*
 * Backs the password-setting screen with AppLockStore. The password type getter and setter pass
 * straight through to the stored password style, and getPassword returns the memo answer. The
 * constructor hands the presenter to the view through onResult, and onStop clears the subscription
 * set.
 */
package com.vellalia.clean.security.boost.safelock.password;

import static com.google.common.base.Preconditions.checkNotNull;

import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.quick.android.notifylibrary.data.NotifyCounterSource;

public class SettingPasswordPresenter implements SettingPasswordContract.Presenter {

    private rx.subscriptions.CompositeSubscription subscriptions;
    private AppLockStore model;
    private SettingPasswordContract.View2 view;
    private NotifyCounterSource notifier;

    public SettingPasswordPresenter(AppLockStore model, NotifyCounterSource notifier, SettingPasswordContract.View2 view) {
        this.model = checkNotNull(model);
        this.notifier = notifier;
        this.view = checkNotNull(view);
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        view.onResult(this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        // clear() unsubscribes everything held but leaves the CompositeSubscription usable, so
        // subscriptions can be added again after a later start.
        this.subscriptions.clear();
    }

    @Override
    public int getPasswordType() {
        return model.getPasswordStyle();
    }

    @Override
    public void setPasswordType(int type) {
        model.setPasswordStyle(type);
    }

    @Override
    public String getPassword() {
        return model.getMemoAnswer();
    }
}

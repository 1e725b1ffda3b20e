/*
 * Supplies VerifyPasswordFragment with the stored password style from AppLockSettings. The
 * constructor rejects null arguments and passes itself to the view through onResult, which the
 * fragment needs before initView.
 */
package com.vellalia.clean.security.boost.safelock.password;

import static com.google.common.base.Preconditions.checkNotNull;

import com.vellalia.clean.security.boost.source.applock.AppLockSettings;

public class VerifyPresenter implements VerifyPasswordContract.VerifyPasswordPresenter {

    private rx.subscriptions.CompositeSubscription subscriptions;
    private AppLockSettings model;
    private VerifyPasswordContract.VerifyPasswordView view;

    public VerifyPresenter(AppLockSettings model, VerifyPasswordContract.VerifyPasswordView view) {
        this.model = checkNotNull(model);
        this.view = checkNotNull(view);
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        view.onResult(this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        // Clears the subscription set while keeping it reusable for a later start.
        this.subscriptions.clear();
    }

    @Override
    public Integer isAttached() {
        return model.getPasswordStyle();
    }
}

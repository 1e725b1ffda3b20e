/*
 * Backs the forget-password screen with AppLockSettings. The constructor rejects null model or
 * view and hands itself to the view through onResult. Each accessor reads or writes the stored
 * memo answer or memo position directly, with nothing cached here.
 */
package com.vellalia.clean.security.boost.safelock.password;

import static com.google.common.base.Preconditions.checkNotNull;

import com.vellalia.clean.security.boost.source.applock.AppLockSettings;

public class ForgetPasswordPresenter implements ForgetPasswordContract.Presenter {

    private rx.subscriptions.CompositeSubscription subscriptions;
    private AppLockSettings model;
    private ForgetPasswordContract.View2 view;

    public ForgetPasswordPresenter(AppLockSettings model, ForgetPasswordContract.View2 view) {
        this.model = checkNotNull(model);
        this.view = checkNotNull(view);
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        // The view receives the presenter before the constructor returns, so it must be ready to
        // accept it at that point.
        view.onResult(this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public String getPassword() {
        return model.getMemoAnswer();
    }

    @Override
    public void setPassword(String password) {
        model.setMemoAnswer(password);
    }

    /**
     * Reads the memo position, the same value setPasswordType stores.
     */
    @Override
    public int getLayoutId() {
        return model.getMemoPosition();
    }

    @Override
    public void setPasswordType(int memoPosition) {
        this.model.setMemoPosition(memoPosition);
    }

}

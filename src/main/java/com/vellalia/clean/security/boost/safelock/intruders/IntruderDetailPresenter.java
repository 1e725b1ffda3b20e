/*
 * Presenter for a photo detail view over the shared AppLockStore. Of the contract's calls, only
 * deletePhoto reaches the store, removing the given record, and onStop clears the held
 * subscriptions.
 */
package com.vellalia.clean.security.boost.safelock.intruders;

import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.source.applock.model.IntruderRecord;

public class IntruderDetailPresenter implements IntruderContract.Presenter {

    private IntruderContract.View2 view;
    private AppLockStore store;
    private rx.subscriptions.CompositeSubscription subscriptions;

    public IntruderDetailPresenter(AppLockStore store,
                                   IntruderContract.View2 view) {
        this.store = com.google.common.base.Preconditions.checkNotNull(store);
        this.view = com.google.common.base.Preconditions.checkNotNull(view);
        this.subscriptions = new rx.subscriptions.CompositeSubscription();

        // Hands itself to the view only after both arguments passed their null checks, so the view
        // never gets a presenter with missing collaborators.
        this.view.onResult(this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        subscriptions.clear();
    }

    @Override
    public void selectPosition(int position) {

    }

    @Override
    public void selectDate(long date) {

    }

    @Override
    public void photoClicked(IntruderRecord item) {

    }

    @Override
    public void deletePhoto(IntruderRecord item) {
        store.removeIntruderRecord(item);
    }
}

/*
 * Drives the intruder photo list screen from AppLockStore. onStart resets the view's end states,
 * shows progress and loads the date groups in the background. The result reaches the view on the
 * main thread, which then shows either the content or the empty view. Selection callbacks write
 * straight to the store, and onStop clears the load subscription so a result arriving later is no
 * longer delivered.
 */
package com.vellalia.clean.security.boost.safelock.intruders;

import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.source.applock.model.IntruderDate;
import com.vellalia.clean.security.boost.source.applock.model.IntruderRecord;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import rx.Observable;
import rx.Subscriber;

import java.util.List;

public class IntruderPresenter implements IntruderContract.Presenter {

    private IntruderContract.View2 view;
    private AppLockStore store;
    private rx.subscriptions.CompositeSubscription subscriptions;

    public IntruderPresenter(AppLockStore store,
                             IntruderContract.View2 view) {
        this.store = com.google.common.base.Preconditions.checkNotNull(store);
        this.view = com.google.common.base.Preconditions.checkNotNull(view);
        this.subscriptions = new rx.subscriptions.CompositeSubscription();

        // Registers with the view only after both null checks have passed, so the view can call
        // back immediately.
        this.view.onResult(this);
    }

    @Override
    public void onStart() {
        // Clears both end states left from an earlier start before showing progress, because every
        // onStart reloads from the store.
        view.showLoading(false);
        view.showEmptyView(false);
        view.showProgress(true);
        loadIntruders();
    }

    @Override
    public void onStop() {
        subscriptions.clear();
    }

    @Override
    public void selectPosition(int position) {
        // The position value is stored unchanged as the store's new-photo count.
        store.setNewIntruderPhotoCount(position);
    }

    @Override
    public void selectDate(long date) {
        store.setIntruderActivityShowTime(date);
    }

    @Override
    public void photoClicked(IntruderRecord item) {
        // Writes the tapped record back to the store.
        store.updateIntruderRecord(item);
    }

    @Override
    public void deletePhoto(IntruderRecord item) {

    }

    // Reads the intruder photo groups off the main thread and shows them on the main thread.
    private void loadIntruders() {
        subscriptions.add(Observable.create(new Observable.OnSubscribe<List<IntruderDate>>() {
            @Override
            public void call(Subscriber<? super List<IntruderDate>> subscriber) {
                // Emits the store's groups once and completes, so the subscriber below runs a
                // single time per load.
                subscriber.onNext(store.getIntruderGroups());
                subscriber.onCompleted();
            }
        })
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new rx.functions.Action1<List<IntruderDate>>() {
                    @Override
                    public void call(List<IntruderDate> items) {
                        view.showPhotos(items);
                        view.showProgress(false);

                        // Progress is already hidden at this point; a non-empty result turns on
                        // loading and content, while an empty list turns on only the empty view.
                        if (items.size() > 0) {
                            view.showLoading(true);
                            view.showContent();
                        } else {
                            view.showEmptyView(true);
                        }
                    }
                })
        );
    }
}

/*
 * Drives the move screen. The constructor hands the presenter to the view through onResult.
 * onLoadFailed loads the category files off the main thread and pushes each emitted list to the
 * view. onMoved passes the moved files to SecretPhotoService.deletePhotos. Load subscriptions are
 * collected so onStop can cancel any still running, and onStart does nothing.
 */
package com.vellalia.clean.security.boost.secretphoto;

import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.service.SecretPhotoService;
import com.vellalia.clean.security.boost.source.secretphotosource.CategoryFileSource;
import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class PhotoMovePresenter implements PhotoMoveContract.Callback {
    private CategoryFileSource source;
    /**
     * Holds every load subscription started by onLoadFailed until onStop clears them.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;
    private PhotoMoveContract.View2 view;

    public PhotoMovePresenter(PhotoMoveContract.View2 view, CategoryFileSource source) {
        this.view = view;
        this.source = source;
        this.view.onResult(this);
        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    public void onLoadFailed() {
        // The load runs on the computation scheduler and results arrive on the main thread, so
        // showFiles may update views directly.
        Subscription subscription = source.loadFiles()
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new rx.Subscriber<List<CategoryFile>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<CategoryFile> categoryFiles) {
                        if (view != null) {
                            view.showFiles(categoryFiles);
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void onMoved(ArrayList<CategoryFile> restored) {
        SecretPhotoService.deletePhotos(SpeedApplication.getInstance(), restored);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        // Unsubscribes loads still in flight so no list reaches a stopped view. clear, unlike
        // unsubscribe, leaves the composite open, so onLoadFailed can add new loads after a
        // restart.
        subscriptions.clear();
    }
}

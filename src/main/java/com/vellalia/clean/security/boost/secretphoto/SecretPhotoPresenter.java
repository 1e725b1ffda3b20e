/*
 * Loads the album list and shows it. loadPhotos subscribes to the source's albums on the
 * computation scheduler and delivers each emitted list of PhotoFolder to the view on the main
 * thread. Each subscription is kept in a composite. The presenter hands itself to the view during
 * construction.
 */
package com.vellalia.clean.security.boost.secretphoto;

import com.vellalia.clean.security.boost.source.secretphotosource.AlbumSource;
import com.vellalia.clean.security.boost.source.secretphotosource.model.PhotoFolder;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;

import rx.Subscription;

import java.util.List;

public class SecretPhotoPresenter implements SecretPhotoContract.Presenter {
    private AlbumSource source;
    private rx.subscriptions.CompositeSubscription subscriptions;
    private SecretPhotoContract.View2 view;

    public SecretPhotoPresenter(SecretPhotoContract.View2 view, AlbumSource source) {
        this.view = view;
        this.source = source;
        // subscriptions is assigned only after this call, so the view must not call loadPhotos
        // from inside onResult.
        this.view.onResult(this);
        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    public void loadPhotos() {
        // With a single subscribeOn, the operator order does not matter. subscribeOn picks where
        // loadAlbums' work runs and observeOn where onNext runs, so showPhotos is still called on
        // the main thread.
        Subscription subscription = source.loadAlbums()
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .subscribe(new rx.Subscriber<List<PhotoFolder>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<PhotoFolder> emitter) {
                        if (view != null) {
                            view.showPhotos(emitter);
                        }
                    }
                });

        subscriptions.add(subscription);
    }
}

package com.vellalia.clean.security.boost.secretphoto;

import com.vellalia.clean.security.boost.source.secretphotosource.AlbumSource;
import com.vellalia.clean.security.boost.source.secretphotosource.model.PhotoFolder;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProvider;

import d.m;

import java.util.List;

/**
 * Loads album folders from AlbumSource and hands them to the view.
 */
public class SecretPhotoPresenter implements SecretPhotoContract.Presenter {
    private AlbumSource source;
    private d.h.b_2 subscriptions;
    private SecretPhotoContract.View2 view;

    public SecretPhotoPresenter(SecretPhotoContract.View2 view, AlbumSource source) {
        this.view = view;
        this.source = source;
        // The presenter registers itself before the constructor finishes, so the view must accept
        // it at that point.
        this.view.onResult(this);
        subscriptions = new d.h.b_2();
    }

    @Override
    public void loadPhotos() {
        m subscription = source.loadAlbums()
                .a(SchedulerProvider.getInstance().mainThread())
                .b(SchedulerProvider.getInstance().computation())
                .b(new d.l<List<PhotoFolder>>() {
                    @Override
                    public void H_() {
                    }

                    @Override
                    public void a(Throwable e) {
                    }

                    @Override
                    public void a(List<PhotoFolder> emitter) {
                        if (view != null) {
                            view.showPhotos(emitter);
                        }
                    }
                });

        // Every call adds another subscription, so repeated loads accumulate entries.
        subscriptions.a(subscription);
    }
}

package com.vellalia.clean.security.boost.secretphoto;

import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.service.SecretPhotoService;
import com.vellalia.clean.security.boost.source.secretphotosource.CategoryFileSource;
import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProvider;

import d.m;

import java.util.ArrayList;
import java.util.List;

/**
 * Move-screen presenter. It loads files from CategoryFileSource and passes moved files to
 * SecretPhotoService.deletePhotos.
 */
public class PhotoMovePresenter implements PhotoMoveContract.Callback {
    private CategoryFileSource source;
    private d.h.b_2 subscriptions;
    private PhotoMoveContract.View2 view;

    public PhotoMovePresenter(PhotoMoveContract.View2 view, CategoryFileSource source) {
        this.view = view;
        this.source = source;
        this.view.onResult(this);
        subscriptions = new d.h.b_2();
    }

    @Override
    public void onLoadFailed() {
        // Despite the name, this loads every file from the source and shows the result. Errors and
        // completion are ignored.
        m subscription = source.loadFiles()
                .b(SchedulerProvider.getInstance().computation())
                .a(SchedulerProvider.getInstance().mainThread())
                .b(new d.l<List<CategoryFile>>() {
                    @Override
                    public void H_() {
                    }

                    @Override
                    public void a(Throwable e) {
                    }

                    @Override
                    public void a(List<CategoryFile> categoryFiles) {
                        if (view != null) {
                            view.showFiles(categoryFiles);
                        }
                    }
                });

        subscriptions.a(subscription);
    }

    @Override
    public void onMoved(ArrayList<CategoryFile> restored) {
        // Uses the application context, so the service call does not depend on the screen staying
        // alive.
        SecretPhotoService.deletePhotos(SpeedApplication.getInstance(), restored);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        subscriptions.c();
    }
}

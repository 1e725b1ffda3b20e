package com.vellalia.clean.security.boost.secretphoto;

import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.service.SecretPhotoService;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.source.secretphotosource.CategoryFileSource;
import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;

import java.util.ArrayList;

/**
 * Single-photo counterpart of PhotoMovePresenter. The moved file is wrapped in a list because
 * deletePhotos takes a list.
 */
public class SinglePhotoMovePresenter implements PhotoSingleMoveContract.Callback {
    private CategoryFileSource source;
    private AppLockStore store;
    private d.h.b_2 subscriptions;
    private PhotoSingleMoveContract.View2 view;

    public SinglePhotoMovePresenter(AppLockStore store,
                                    CategoryFileSource source,
                                    PhotoSingleMoveContract.View2 view) {
        this.store = com.google.a.a.a_2.a(store);
        this.source = source;
        this.view = com.google.a.a.a_2.a(view);
        subscriptions = new d.h.b_2();
        // Registered with the view last, after every field is set, so the view can call back at
        // once.
        this.view.onResult(this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        // Stop handling lives here; onStart does nothing.
        subscriptions.c();
    }

    @Override
    public void onMoved(CategoryFile moved) {
        ArrayList<CategoryFile> restored = new ArrayList<>();
        restored.add(moved);
        SecretPhotoService.deletePhotos(SpeedApplication.getInstance(), restored);
    }
}

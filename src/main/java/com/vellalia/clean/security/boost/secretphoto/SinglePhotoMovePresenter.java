/*
 * Handles moving one photo. onMoved wraps the single CategoryFile in a one-element list and passes
 * it to SecretPhotoService.deletePhotos, the same call PhotoMovePresenter makes for many files.
 * The constructor rejects a null store or view with a NullPointerException, then registers with
 * the view. onStop clears the subscription composite and onStart does nothing.
 */
package com.vellalia.clean.security.boost.secretphoto;

import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.service.SecretPhotoService;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.source.secretphotosource.CategoryFileSource;
import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;

import java.util.ArrayList;

public class SinglePhotoMovePresenter implements PhotoSingleMoveContract.Callback {
    private CategoryFileSource source;
    private AppLockStore store;
    private rx.subscriptions.CompositeSubscription subscriptions;
    private PhotoSingleMoveContract.View2 view;

    public SinglePhotoMovePresenter(AppLockStore store,
                                    CategoryFileSource source,
                                    PhotoSingleMoveContract.View2 view) {
        this.store = com.google.common.base.Preconditions.checkNotNull(store);
        this.source = source;
        this.view = com.google.common.base.Preconditions.checkNotNull(view);
        // The composite is created before onResult hands this object to the view, so an onStop
        // during registration finds it already set.
        subscriptions = new rx.subscriptions.CompositeSubscription();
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
    public void onMoved(CategoryFile moved) {
        ArrayList<CategoryFile> restored = new ArrayList<>();
        restored.add(moved);
        SecretPhotoService.deletePhotos(SpeedApplication.getInstance(), restored);
    }
}

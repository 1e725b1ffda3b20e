/*
 * Registers with the restore view on construction. When files are reported restored, it hands them
 * to SecretPhotoService.addPhotos with the application instance as context.
 */
package com.vellalia.clean.security.boost.secretphoto;

import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.service.SecretPhotoService;
import com.vellalia.clean.security.boost.source.secretphotosource.SecretFileStore;
import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;

import java.util.ArrayList;

public class PhotoRestorePresenter implements PhotoRestoreContract.Callback {
    private PhotoRestoreContract.View2 view;
    private SecretFileStore source;

    public PhotoRestorePresenter(PhotoRestoreContract.View2 view, SecretFileStore source) {
        this.view = view;
        this.source = source;
        this.view.onResult(this);
    }

    @Override
    public void onRestored(ArrayList<CategoryFile> restored) {
        // Returns right after the hand-off, and nothing is reported back to the view from here.
        SecretPhotoService.addPhotos(SpeedApplication.getInstance(), restored);
    }
}

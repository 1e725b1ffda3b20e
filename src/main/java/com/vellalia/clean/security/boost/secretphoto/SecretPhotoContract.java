/*
 * Pairs a view that shows a list of PhotoFolder and receives its Presenter through onResult with a
 * Presenter whose one method, loadPhotos, starts the load.
 */
package com.vellalia.clean.security.boost.secretphoto;

import com.vellalia.clean.security.boost.base.ValueCallback;
import com.vellalia.clean.security.boost.source.secretphotosource.model.PhotoFolder;

import java.util.List;

public interface SecretPhotoContract {

    interface View2 extends ValueCallback<Presenter> {
        void showPhotos(List<PhotoFolder> photoFolders);
    }

    interface Presenter {
        void loadPhotos();
    }

}

/*
 * Relays work between the selection view and SecretFileOperations. onLoaded encrypts, onRestored
 * decrypts and onDeleted deletes the chosen files, passing this object as the callback each time.
 * Progress callbacks reach the view as per-file calls with the running count and total, followed
 * by one closing call. The constructor registers the presenter with the view.
 */
package com.vellalia.clean.security.boost.secretphoto;

import com.vellalia.clean.security.boost.source.secretphotosource.SecretFileOperations;
import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;

import java.util.List;

public class SelectPhotoPresenter implements PhotoSelectContract.Callback, SecretFileOperations.EncryptCallback, SecretFileOperations.DeleteCallback, SecretFileOperations.DecryptCallback {
    private SecretFileOperations operations;
    private PhotoSelectContract.Presenter view;

    public SelectPhotoPresenter(PhotoSelectContract.Presenter view, SecretFileOperations operations) {
        this.operations = operations;
        this.view = view;
        this.view.onResult(this);
    }

    @Override
    public void onLoaded(List<CategoryFile> selects) {
        operations.encrypt(selects, this);
    }

    @Override
    public void onRestored(List<CategoryFile> selects) {
        operations.decrypt(selects, this);
    }

    @Override
    public void onDeleted(List<CategoryFile> selects) {
        operations.delete(selects, this);
    }

    /**
     * Distinct method names let one object implement all three callback interfaces.
     * onFileProcessed3 goes to onSelect, while onFileProcessed goes to onDeselect and
     * onFileProcessed2 goes to onDelete.
     */
    @Override
    public void onFileProcessed3(CategoryFile file, int count, int total) {
        if (view != null) {
            view.onSelect(file, count, total);
        }
    }

    @Override
    public void onFileProcessed(CategoryFile file, int count, int total) {
        if (view != null) {
            view.onDeselect(file, count, total);
        }
    }

    /**
     * Completion calls map the same way: onComplete goes to selectAll, onComplete2 to deleteAll
     * and onComplete3 to deselectAll.
     */
    @Override
    public void onComplete() {
        if (view != null) {
            view.selectAll();
        }
    }

    @Override
    public void onComplete3() {
        if (view != null) {
            view.deselectAll();
        }
    }

    @Override
    public void onFileProcessed2(CategoryFile file, int count, int total) {
        if (view != null) {
            view.onDelete(file, count, total);
        }
    }

    @Override
    public void onComplete2() {
        if (view != null) {
            view.deleteAll();
        }
    }
}

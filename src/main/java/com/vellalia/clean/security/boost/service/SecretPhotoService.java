package com.vellalia.clean.security.boost.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.vellalia.clean.security.boost.secretphoto.PhotoSelectContract;
import com.vellalia.clean.security.boost.secretphoto.SelectPhotoPresenter;
import com.vellalia.clean.security.boost.secretphoto.event.PhotoBackEvent;
import com.vellalia.clean.security.boost.secretphoto.event.PhotoMovingEvent;
import com.vellalia.clean.security.boost.secretphoto.event.PhotoDeleteEvent;
import com.vellalia.clean.security.boost.source.secretphotosource.SecretFileManager;
import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;
import com.vellalia.clean.security.boost.util.EventCenter;

import java.util.ArrayList;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class SecretPhotoService extends IntentService implements PhotoSelectContract.Presenter {


    /**
     * Only onResult assigns this field in this class. onHandleIntent dereferences it, so it
     * must be set before the first intent is handled.
     */
    private PhotoSelectContract.Callback presenter;

    public SecretPhotoService() {
        super("SecretPhotoService");
    }

    /**
     * Starts this service to add the given photos. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void addPhotos(Context context, ArrayList<CategoryFile> files) {

        Intent intent = new Intent(context, SecretPhotoService.class);
        // The action strings and the "KEY_PHOTOS" key must match onHandleIntent exactly, or the
        // request is silently dropped.
        intent.setAction("ACTION_ADD_PHOTO");
        intent.putParcelableArrayListExtra("KEY_PHOTOS", files);
        context.startService(intent);
    }

    /**
     * Starts this service to move the given photos back. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void movePhotosBack(Context context, ArrayList<CategoryFile> photos) {

        Intent intent = new Intent(context, SecretPhotoService.class);
        intent.setAction("ACTION_MOVE_BACK_PHOTO");
        intent.putParcelableArrayListExtra("KEY_PHOTOS", photos);
        context.startService(intent);
    }

    /**
     * Starts this service to delete the given photos. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void deletePhotos(Context context, ArrayList<CategoryFile> photos) {

        Intent intent = new Intent(context, SecretPhotoService.class);
        intent.setAction("ACTION_DELETE_PHOTO");
        intent.putParcelableArrayListExtra("KEY_PHOTOS", photos);
        context.startService(intent);
    }


    @Override
    public void onCreate() {

        super.onCreate();
        SecretFileManager fileManager = new SecretFileManager(this);
        new SelectPhotoPresenter(this, fileManager);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent != null) {
            ArrayList<CategoryFile> files = intent.getParcelableArrayListExtra("KEY_PHOTOS");
            // A null intent, a missing or empty list, or an unknown action does nothing.
            if (files != null && !files.isEmpty()) {
                final String action = intent.getAction();
                if ("ACTION_ADD_PHOTO".equals(action)) {
                    presenter.onLoaded(files);
                } else if ("ACTION_MOVE_BACK_PHOTO".equals(action)) {
                    presenter.onRestored(files);
                } else if ("ACTION_DELETE_PHOTO".equals(action)) {
                    presenter.onDeleted(files);
                }
            }
        }
    }

    @Override
    public void onResult(PhotoSelectContract.Callback presenter) {

        this.presenter = presenter;
    }

    @Override
    public void onSelect(CategoryFile file, int progress, int total) {

        // Per-file events carry the file, its progress index and the total, and always have
        // selected set to false.
        PhotoMovingEvent state = new PhotoMovingEvent();
        state.setFile(file);
        state.setIndex(progress);
        state.setTotal(total);
        state.setSelected(false);
        EventCenter.getInstance().post(state);

    }

    @Override
    public void onDeselect(CategoryFile file, int progress, int total) {

        PhotoBackEvent state = new PhotoBackEvent();

        state.setFile(file);
        state.setIndex(progress);
        state.setTotal(total);
        state.setSelected(false);

        EventCenter.getInstance().post(state);
    }

    @Override
    public void onDelete(CategoryFile file, int progress, int total) {

        PhotoDeleteEvent state = new PhotoDeleteEvent();
        state.setFile(file);
        state.setIndex(progress);
        state.setTotal(total);
        state.setSelected(false);
        EventCenter.getInstance().post(state);
    }

    /**
     * The bulk events carry no file, index or total; only selected is set, to true.
     */
    @Override
    public void selectAll() {

        PhotoBackEvent state = new PhotoBackEvent();
        state.setSelected(true);
        EventCenter.getInstance().post(state);
    }

    @Override
    public void deselectAll() {

        PhotoMovingEvent state = new PhotoMovingEvent();
        state.setSelected(true);
        EventCenter.getInstance().post(state);
    }

    @Override
    public void deleteAll() {

        PhotoDeleteEvent state = new PhotoDeleteEvent();
        state.setSelected(true);
        EventCenter.getInstance().post(state);
    }
}

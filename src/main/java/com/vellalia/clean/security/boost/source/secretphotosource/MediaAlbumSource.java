/*
 * Groups every image row in the external MediaStore into PhotoFolder albums, keyed by the
 * lower-cased parent directory, and gives each album one CategoryFile per image. The query runs
 * when a subscriber subscribes, on that subscriber's thread, and it yields one list followed by
 * completion. Albums keep the order in which their first image appeared in the cursor, while the
 * files inside each album are sorted.
 */
package com.vellalia.clean.security.boost.source.secretphotosource;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;
import com.vellalia.clean.security.boost.source.secretphotosource.model.PhotoFolder;

import rx.Observable;
import rx.Subscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaAlbumSource implements AlbumSource {

    private Context context;

    public MediaAlbumSource(Context applicationContext) {
        context = applicationContext;
    }

    @Override
    public Observable<List<PhotoFolder>> loadAlbums() {
        return Observable.create(new Observable.OnSubscribe<List<PhotoFolder>>() {
            @Override
            public void call(Subscriber<? super List<PhotoFolder>> subscriber) {
                // Albums
                List<PhotoFolder> photoAlbums = new ArrayList<>();
                // Map to index albums
                Map<String, PhotoFolder> photoAlbumMap = new HashMap<>();
                String[] projection = {
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.SIZE
                };
                // With no selection and no sort order, all images come back in the provider's
                // order. A null cursor skips parsing, so an empty list is still emitted.
                Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                if (cursor != null) {
                    try {
                    // Parse data
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        //location & name
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        // Rows with no file path are skipped entirely.
                        if (path != null) {
                            //category path
                            String categoryPath = path.substring(0, path.lastIndexOf("/")).toLowerCase();
                            //add PhotoFolder to map
                            PhotoFolder photoFolder = photoAlbumMap.get(categoryPath);
                            if (photoFolder == null) {
                                photoFolder = new PhotoFolder();
                                photoAlbumMap.put(categoryPath, photoFolder);
                                photoAlbums.add(photoFolder);
                            }
                            // Example: /storage/emulated/0/DCIM/Camera/a.jpg gives the key
                            // /storage/emulated/0/dcim/camera, the folder path
                            // /storage/emulated/0/dcim and the name camera. Lower-casing merges
                            // DCIM/Camera and dcim/camera into one album, and these values are
                            // rewritten for each image with the same result.
                            photoFolder.setPath(categoryPath.substring(0, categoryPath.lastIndexOf("/")));
                            photoFolder.setName(categoryPath.substring(categoryPath.lastIndexOf("/") + 1));
                            // file name
                            String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                            // file size
                            int fileSize = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                            // add image file to PhotoFolder
                            CategoryFile categoryFile = new CategoryFile();
                            categoryFile.setPath(path);
                            categoryFile.setName(fileName);
                            categoryFile.setSize(fileSize);
                            // The modification time is read from the file system, not from the
                            // cursor.
                            categoryFile.setDateModified(new File(path).lastModified());
                            photoFolder.addFile(categoryFile);
                        }
                    }
                    } finally {
                        // Closed in finally, so an exception while reading rows does not leave the
                        // cursor open.
                        cursor.close();
                    }
                }
                // Sorting happens only within each album, using CategoryFile's own ordering.
                sortAlbums(photoAlbums);
                subscriber.onNext(photoAlbums);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Path of the primary external storage directory, read once when the class loads.
     */
    public static final String externalRoot = android.os.Environment.getExternalStorageDirectory().getPath();

    private void sortAlbums(List<PhotoFolder> photoAlbums) {
        for (PhotoFolder photoAlbum : photoAlbums) {
            Collections.sort(photoAlbum.getFiles());
        }
    }
}

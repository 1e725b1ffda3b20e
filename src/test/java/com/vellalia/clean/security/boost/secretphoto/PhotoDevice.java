package com.vellalia.clean.security.boost.secretphoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.vellalia.clean.security.boost.AppStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device for the photo vault: shared storage with photos on it, the system's media store
 * (content://media, which Robolectric doesn't serve) with the media scanner that keeps it in step
 * with the files, and the services the app starts, run as the system runs them.
 */
public final class PhotoDevice {

    private PhotoDevice() {
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Shared storage mounted, an empty media store and its scanner. */
    public static MediaStoreProvider prepare() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The media scanner: a file asked for is added when it is there and dropped when it's gone.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        filter.addDataScheme("file");
        app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                store.scan(new File(intent.getData().getPath()));
            }
        }, filter);
        return store;
    }

    /** A photo taken into a folder of shared storage: a small PNG of one colour, in the media store. */
    public static File takePhoto(MediaStoreProvider store, String folder, String name, int color) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        writePng(file, color);
        store.scan(file);
        return file;
    }

    public static void writePng(File file, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Runs the services the app asked for, as the system does: created and handed each start
     * command; the app then runs on until their background work has passed.
     */
    public static void runServices(AppStart start, long millis) {
        List<ServiceController<? extends Service>> running = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app()).getNextStartedService()) != null) {
            Class<? extends Service> type;
            try {
                type = Class.forName(next.getComponent().getClassName()).asSubclass(Service.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            running.add(Robolectric.buildService(type, next).create().startCommand(0, 1));
        }
        start.run(millis);
        // Their work done, they stop, as an IntentService does.
        for (ServiceController<? extends Service> service : running) {
            service.destroy();
        }
    }

    /** content://media/external/images/media: a row per photo with its path, name and size. */
    public static class MediaStoreProvider extends ContentProvider {
        private final List<File> photos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        synchronized void scan(File file) {
            photos.remove(file);
            if (file.isFile()) {
                photos.add(file);
            }
        }

        public synchronized List<String> paths() {
            List<String> paths = new ArrayList<>();
            for (File photo : photos) {
                paths.add(photo.getPath());
            }
            return paths;
        }

        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File photo : photos) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    if (MediaStore.Images.Media.DATA.equals(projection[i])) {
                        row[i] = photo.getPath();
                    } else if (MediaStore.Images.Media.DISPLAY_NAME.equals(projection[i])) {
                        row[i] = photo.getName();
                    } else if (MediaStore.Images.Media.SIZE.equals(projection[i])) {
                        row[i] = photo.length();
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /** Deletes the rows of the paths given for "_data=?". */
        @Override
        public synchronized int delete(Uri uri, String selection, String[] args) {
            if (!(MediaStore.Images.Media.DATA + "=?").equals(selection)) {
                throw new UnsupportedOperationException(selection);
            }
            return photos.remove(new File(args[0])) ? 1 : 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }
    }
}

package com.vellalia.clean.security.boost.oneKeyScan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.InstalledApps;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.main.MainActivity;
import com.vellalia.clean.security.boost.receiver.ScanEventHub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The device for the one-key scan: installed apps, one of them carrying a file whose digest is on
 * the app's signature list (the EICAR test file), the system browser's history, and the scan run
 * from the home screen until its result shows.
 */
public final class ScanDevice {
    /** The EICAR anti-virus test file, listed in assets/virus_signatures.txt as EICAR-Test-File. */
    public static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

    private ScanDevice() {
    }

    /** Shared storage mounted; the package-change relay bound to this test's application. */
    public static void prepare() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a singleton of the app's process: a fresh process starts without it
        Field field = ScanEventHub.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Installs an app whose APK is the EICAR test file. */
    public static void installInfected(String packageName, String label) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        InstalledApps.install(packageName, label, 0);
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), packageName + ".apk"))) {
            out.write(EICAR.getBytes("US-ASCII"));
        }
    }

    /** What the system does when the user confirms an uninstall. */
    public static void uninstall(String packageName) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).deletePackage(packageName);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + packageName)));
    }

    /** Opens the scan from the home screen's status circle and waits out its three stages. */
    public static void scanFromHome(AppStart start) {
        MainActivity.start(RuntimeEnvironment.getApplication());
        start.run(1500);
        start.front().findViewById(R.id.performance_header_circle_status_img).performClick();
        start.run(11000);
    }

    /** The system browser's history and searches (content://browser), as old devices keep them. */
    public static Browser browser() {
        return Robolectric.setupContentProvider(Browser.class, "browser");
    }

    public static class Browser extends ContentProvider {
        public final List<String[]> pages = new ArrayList<>();
        public final List<String> searches = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            boolean bookmarks = "bookmarks".equals(uri.getLastPathSegment());
            MatrixCursor cursor = new MatrixCursor(projection);
            if (bookmarks) {
                for (String[] page : pages) {
                    cursor.addRow(new Object[]{page[0], page[1]});
                }
            } else {
                for (String search : searches) {
                    cursor.addRow(new Object[]{search});
                }
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            List<?> list = "bookmarks".equals(uri.getLastPathSegment()) ? pages : searches;
            int count = list.size();
            list.clear();
            return count;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

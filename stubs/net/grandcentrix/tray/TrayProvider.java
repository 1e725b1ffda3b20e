/*
 * Stand-in for Tray's ContentProvider (net.grandcentrix.tray), because Tray is not served by Maven
 * Central. It runs in the app's main process and keeps each key's value, as a string, in a
 * SharedPreferences file there; AppPreferences in every process reads and writes through it at
 * content://<package>.tray/<key>.
 */
package net.grandcentrix.tray;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class TrayProvider extends ContentProvider {
    static final String COLUMN_VALUE = "value";
    private static final String FILE_NAME = "tray";
    private SharedPreferences store;

    static Uri contentUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".tray");
    }

    @Override
    public boolean onCreate() {
        store = getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{COLUMN_VALUE});
        String key = uri.getLastPathSegment();
        if (key != null && store.contains(key)) {
            cursor.addRow(new Object[]{store.getString(key, null)});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String key = uri.getLastPathSegment();
        if (key == null || values == null) {
            return null;
        }
        store.edit().putString(key, values.getAsString(COLUMN_VALUE)).apply();
        getContext().getContentResolver().notifyChange(uri, null);
        return uri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return insert(uri, values) != null ? 1 : 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String key = uri.getLastPathSegment();
        if (key == null || !store.contains(key)) {
            return 0;
        }
        store.edit().remove(key).apply();
        getContext().getContentResolver().notifyChange(uri, null);
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}

/*
 * Stand-in for Tray's AppPreferences (net.grandcentrix.tray), because Tray is not served by Maven
 * Central. Like Tray, every value goes through a ContentProvider (TrayProvider, declared in the
 * app's manifest), so the app's other processes, such as its services in ":notify", read and write
 * the same values. Values are kept as strings and parsed on read, as Tray does; a value that is
 * missing or does not parse gives the caller's default.
 */
package net.grandcentrix.tray;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class AppPreferences {
    private final Context context;
    private final Uri baseUri;

    public AppPreferences(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.baseUri = TrayProvider.contentUri(this.context);
    }

    public String getString(String key, String defaultValue) {
        String value = read(key);
        return value != null ? value : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = read(key);
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        String value = read(key);
        try {
            return value != null ? Integer.parseInt(value) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long getLong(String key, long defaultValue) {
        String value = read(key);
        try {
            return value != null ? Long.parseLong(value) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public float getFloat(String key, float defaultValue) {
        String value = read(key);
        try {
            return value != null ? Float.parseFloat(value) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean put(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(TrayProvider.COLUMN_VALUE, value);
        return context.getContentResolver().insert(keyUri(key), values) != null;
    }

    public boolean put(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, float value) {
        return put(key, String.valueOf(value));
    }

    private String read(String key) {
        Cursor cursor = context.getContentResolver().query(keyUri(key), null, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private Uri keyUri(String key) {
        return baseUri.buildUpon().appendPath(key).build();
    }
}

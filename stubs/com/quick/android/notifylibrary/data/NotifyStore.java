// Working replacement for the maker's notification SDK (not published), written from the app's
// calls: the SQLite database behind both notification features. The listener service (in its own
// process) and the app's screens share it.
package com.quick.android.notifylibrary.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quick.android.notifylibrary.data.model.NotifyMessage;
import com.quick.android.notifylibrary.data.model.NotifyMessageEntry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NotifyStore extends SQLiteOpenHelper {
    /** The notification cleaner: keeps the notifications of the apps not switched on. */
    public static final int TYPE_NOTIFY = 1;
    /** Safe messages: keeps the notifications of the apps switched on. */
    public static final int TYPE_SAFE = 2;

    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_COUNT = "count";
    private static final String KEY_SYNC_TIME = "sync_time";
    private static final String KEY_INSTALL_TIME = "install_time";

    private static NotifyStore instance;

    public static synchronized NotifyStore get(Context context) {
        if (instance == null) {
            instance = new NotifyStore(context.getApplicationContext());
        }
        return instance;
    }

    private NotifyStore(Context context) {
        super(context, "notify_library.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER NOT NULL,"
                + " notify_key TEXT, package TEXT NOT NULL, title TEXT, content TEXT, time INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE apps (type INTEGER NOT NULL, package TEXT NOT NULL, PRIMARY KEY (type, package))");
        db.execSQL("CREATE TABLE state (type INTEGER NOT NULL, name TEXT NOT NULL, value INTEGER NOT NULL,"
                + " PRIMARY KEY (type, name))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS messages");
        db.execSQL("DROP TABLE IF EXISTS apps");
        db.execSQL("DROP TABLE IF EXISTS state");
        onCreate(db);
    }

    private long getValue(int type, String name) {
        Cursor cursor = getReadableDatabase().query("state", new String[]{"value"}, "type = ? AND name = ?",
                new String[]{String.valueOf(type), name}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private void putValue(int type, String name, long value) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("name", name);
        values.put("value", value);
        getWritableDatabase().insertWithOnConflict("state", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public boolean isEnabled(int type) {
        return getValue(type, KEY_ENABLED) != 0;
    }

    public void setEnabled(int type, boolean enabled) {
        putValue(type, KEY_ENABLED, enabled ? 1 : 0);
    }

    public int getCount(int type) {
        return (int) getValue(type, KEY_COUNT);
    }

    public void setCount(int type, int count) {
        putValue(type, KEY_COUNT, count);
    }

    public long getSyncTime(int type) {
        return getValue(type, KEY_SYNC_TIME);
    }

    public void setSyncTime(int type, long time) {
        putValue(type, KEY_SYNC_TIME, time);
    }

    public void setInstallTime(int type, long time) {
        putValue(type, KEY_INSTALL_TIME, time);
    }

    public Set<String> getApps(int type) {
        Set<String> apps = new HashSet<>();
        Cursor cursor = getReadableDatabase().query("apps", new String[]{"package"}, "type = ?",
                new String[]{String.valueOf(type)}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                apps.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return apps;
    }

    public boolean hasApp(int type, String packageName) {
        Cursor cursor = getReadableDatabase().query("apps", new String[]{"package"}, "type = ? AND package = ?",
                new String[]{String.valueOf(type), packageName}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void addApp(int type, String packageName) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("package", packageName);
        getWritableDatabase().insertWithOnConflict("apps", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void removeApp(int type, String packageName) {
        getWritableDatabase().delete("apps", "type = ? AND package = ?",
                new String[]{String.valueOf(type), packageName});
    }

    /** Keeps a notification and adds one to the count of new ones. */
    public void addMessage(int type, String key, String packageName, String title, String content, long time) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("type", type);
            values.put("notify_key", key);
            values.put("package", packageName);
            values.put("title", title);
            values.put("content", content);
            values.put("time", time);
            db.insert("messages", null, values);
            setCount(type, getCount(type) + 1);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The kept notifications grouped by app, newest app and newest entry first. */
    public List<NotifyMessage> getMessages(int type) {
        Map<String, NotifyMessage> apps = new LinkedHashMap<>();
        Cursor cursor = getReadableDatabase().query("messages",
                new String[]{"_id", "notify_key", "package", "title", "content", "time"}, "type = ?",
                new String[]{String.valueOf(type)}, null, null, "time DESC");
        try {
            while (cursor.moveToNext()) {
                String packageName = cursor.getString(2);
                NotifyMessage app = apps.get(packageName);
                if (app == null) {
                    app = new NotifyMessage(packageName);
                    apps.put(packageName, app);
                }
                app.addMessage(new NotifyMessageEntry(cursor.getLong(0), cursor.getString(1), packageName,
                        cursor.getString(3), cursor.getString(4), cursor.getLong(5)));
            }
        } finally {
            cursor.close();
        }
        return new ArrayList<>(apps.values());
    }

    /** The apps with kept notifications, the one with the newest first. */
    public List<String> getMessagePackages(int type) {
        List<String> packages = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT package FROM messages WHERE type = ? GROUP BY package ORDER BY MAX(time) DESC",
                new String[]{String.valueOf(type)});
        try {
            while (cursor.moveToNext()) {
                packages.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return packages;
    }

    public int getMessageCount(int type) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM messages WHERE type = ?",
                new String[]{String.valueOf(type)});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void removeMessages(List<NotifyMessageEntry> entries) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (NotifyMessageEntry entry : entries) {
                db.delete("messages", "_id = ?", new String[]{String.valueOf(entry.getId())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void clearMessages(int type) {
        getWritableDatabase().delete("messages", "type = ?", new String[]{String.valueOf(type)});
    }
}

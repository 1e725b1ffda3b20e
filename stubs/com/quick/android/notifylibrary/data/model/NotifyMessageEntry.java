// Working replacement for the maker's notification SDK (not published), written from the app's
// calls: one stored notification.
package com.quick.android.notifylibrary.data.model;

public class NotifyMessageEntry {
    private final long id;
    private final String key;
    private final String packageName;
    private final String title;
    private final String content;
    private final long time;

    public NotifyMessageEntry(long id, String key, String packageName, String title, String content, long time) {
        this.id = id;
        this.key = key;
        this.packageName = packageName;
        this.title = title;
        this.content = content;
        this.time = time;
    }

    /** The row of the entry in the store. */
    public long getId() {
        return id;
    }

    /** The key of the notification in the status bar. */
    public String getKey() {
        return key;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}

// Working replacement for the maker's notification SDK (not published), written from the app's
// calls: the stored notifications of one app, with the time of its newest one.
package com.quick.android.notifylibrary.data.model;

import java.util.ArrayList;
import java.util.List;

public class NotifyMessage {
    private final String packageName;
    private final List<NotifyMessageEntry> messages = new ArrayList<>();
    private long time;

    public NotifyMessage(String packageName) {
        this.packageName = packageName;
    }

    public void addMessage(NotifyMessageEntry entry) {
        messages.add(entry);
        time = Math.max(time, entry.getTime());
    }

    public String getPackageName() {
        return packageName;
    }

    public long getTime() {
        return time;
    }

    public List<NotifyMessageEntry> getMessages() {
        return messages;
    }
}

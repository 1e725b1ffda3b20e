// Working replacement for the maker's notification SDK (not published), written from the app's
// calls: handed to the observers of NotifyManager.getInstance(context) when the stored
// notifications change.
package com.quick.android.notifylibrary.event;

public class NotifyEvent {
    /** The stored notifications changed. */
    public static final int TYPE_MESSAGES_CHANGED = 17;

    private final int type;

    public NotifyEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

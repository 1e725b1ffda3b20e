// Working replacement for the maker's notification SDK (not published), written from the app's
// calls: the store of one notification feature (the notification cleaner or safe messages) - its
// switch, its app list, the notifications it kept, and a count of new ones.
package com.quick.android.notifylibrary.data;

import com.quick.android.notifylibrary.data.model.NotifyMessage;
import com.quick.android.notifylibrary.data.model.NotifyMessageEntry;
import com.quick.android.notifylibrary.source.model.AppNotifyItem;

import java.util.List;

import rx.Observable;

public interface NotifyCounterSource {

    /** The feature's switch. */
    boolean isEnabled();

    void setEnabled(boolean enabled);

    /** Whether the app has notification access. */
    boolean isNotifyEnabled();

    /** Every app with a launcher entry (this app left out), each with its place in the app list. */
    Observable<AppNotifyItem> getApps();

    void addApp(String packageName);

    void removeApp(String packageName);

    /** The kept notifications grouped by app. */
    Observable<List<NotifyMessage>> observeMessages();

    /** Saves the removal of these entries (the whole list of an app the user dropped). */
    void saveMessages(List<NotifyMessageEntry> entries);

    void removeEntry(NotifyMessageEntry entry);

    void clearAll();

    /** When the user last looked at the kept notifications (0: never). */
    long getLastSyncTime();

    void setLastSyncTime(long time);

    /** Records when the app was installed. */
    void setInstallTime(long time);

    /** Notifications kept since the count was last set. */
    int getCount();

    void setCount(int count);
}

// Working replacement for the maker's notification SDK (not published), written from the app's
// calls: the store of safe messages (the notifications of the apps switched on are kept away
// from the status bar).
package com.quick.android.notifylibrary.data;

import android.content.Context;

public class NotifyHelper extends BaseNotifySource {

    public NotifyHelper(Context context) {
        super(context, NotifyStore.TYPE_SAFE);
    }
}

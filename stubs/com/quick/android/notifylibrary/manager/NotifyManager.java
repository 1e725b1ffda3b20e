// Working replacement for the maker's notification SDK (not published), written from the app's
// calls: the store of the notification cleaner (the notifications of the apps not switched on are
// kept away from the status bar). getInstance(context) is also the Observable that hands a
// NotifyEvent to its observers when the listener service has kept a notification; the static
// calls pass the screens' changes on to the listener service in its own process.
package com.quick.android.notifylibrary.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quick.android.notifylibrary.data.BaseNotifySource;
import com.quick.android.notifylibrary.data.NotifyStore;
import com.quick.android.notifylibrary.event.NotifyEvent;
import com.quick.android.notifylibrary.service.NotifyService;

public class NotifyManager extends BaseNotifySource {
    private static NotifyManager instance;

    public NotifyManager(Context context) {
        super(context, NotifyStore.TYPE_NOTIFY);
    }

    /** The one instance of the process; it listens for the service's change broadcasts. */
    public static synchronized NotifyManager getInstance(Context context) {
        if (instance == null) {
            final NotifyManager manager = new NotifyManager(context);
            manager.context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    manager.setChanged();
                    manager.notifyObservers(new NotifyEvent(NotifyEvent.TYPE_MESSAGES_CHANGED));
                }
            }, new IntentFilter(NotifyService.changedAction(manager.context)));
            instance = manager;
        }
        return instance;
    }

    /**
     * Tells the listener service that the kept notifications of a feature changed, so it redraws
     * that feature's bar. type: 1 the notification cleaner, 2 safe messages.
     */
    public static void refreshNotification(Context context, int type) {
        NotifyService.sendCommand(context, new Intent()
                .putExtra(NotifyService.EXTRA_COMMAND, NotifyService.COMMAND_REFRESH)
                .putExtra(NotifyService.EXTRA_TYPE, type));
    }

    /** Tells the listener service to show (enabled) or hide the bar of a feature. */
    public static void updateState(Context context, boolean enabled, int type) {
        NotifyService.sendCommand(context, new Intent()
                .putExtra(NotifyService.EXTRA_COMMAND, NotifyService.COMMAND_STATE)
                .putExtra(NotifyService.EXTRA_TYPE, type)
                .putExtra(NotifyService.EXTRA_ENABLED, enabled));
    }
}

// Working replacement for the maker's notification SDK (not published), written from the app's
// calls: the notification listener. With safe messages on, it keeps the notifications of the apps
// switched on in that list; with the notification cleaner on, those of the launchable apps not
// switched on in its list. A kept notification is stored and removed from the status bar. The
// subclass draws the two bars through the on...Bar... hooks and gets the handler's messages.
package com.quick.android.notifylibrary.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.quick.android.notifylibrary.NotifyPermissionUtils;
import com.quick.android.notifylibrary.data.NotifyStore;

import java.util.List;

public class NotifyService extends NotificationListenerService {
    public static final String EXTRA_COMMAND = "notify_command";
    public static final String EXTRA_TYPE = "notify_type";
    public static final String EXTRA_ENABLED = "notify_enabled";
    public static final String EXTRA_PACKAGE = "notify_package";
    public static final String EXTRA_KEY = "notify_key";
    public static final int COMMAND_REFRESH = 1;
    public static final int COMMAND_STATE = 2;
    public static final int COMMAND_REMOVE = 3;

    protected Handler handler;
    private NotifyStore store;
    private boolean notifyBarShown;
    private boolean safeBarShown;

    private final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = intent.getIntExtra(EXTRA_TYPE, 0);
            switch (intent.getIntExtra(EXTRA_COMMAND, 0)) {
                case COMMAND_REFRESH:
                    updateBars();
                    break;
                case COMMAND_STATE:
                    showBar(type, intent.getBooleanExtra(EXTRA_ENABLED, false));
                    break;
                case COMMAND_REMOVE:
                    cancel(intent.getStringExtra(EXTRA_PACKAGE), intent.getStringExtra(EXTRA_KEY));
                    break;
            }
        }
    };

    /** The broadcast that tells the app's screens the kept notifications changed. */
    public static String changedAction(Context context) {
        return context.getPackageName() + ".notifylibrary.CHANGED";
    }

    private static String commandAction(Context context) {
        return context.getPackageName() + ".notifylibrary.COMMAND";
    }

    /** Hands a command to the running listener service, in whichever process it runs. */
    public static void sendCommand(Context context, Intent command) {
        context.sendBroadcast(command.setAction(commandAction(context)).setPackage(context.getPackageName()));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                NotifyService.this.handleMessage(msg);
                return true;
            }
        });
        store = NotifyStore.get(this);
        registerReceiver(commandReceiver, new IntentFilter(commandAction(this)));
        onNotifyBarCreate();
        onSafeBarCreate();
        updateBars();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(commandReceiver);
        super.onDestroy();
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        updateBars();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();
        if (packageName.equals(getPackageName()) || !sbn.isClearable()) {
            return;
        }
        int type;
        if (store.isEnabled(NotifyStore.TYPE_SAFE) && store.hasApp(NotifyStore.TYPE_SAFE, packageName)) {
            type = NotifyStore.TYPE_SAFE;
        } else if (store.isEnabled(NotifyStore.TYPE_NOTIFY) && !store.hasApp(NotifyStore.TYPE_NOTIFY, packageName)
                && getPackageManager().getLaunchIntentForPackage(packageName) != null) {
            type = NotifyStore.TYPE_NOTIFY;
        } else {
            return;
        }
        Notification notification = sbn.getNotification();
        String key = keyOf(sbn);
        cancel(packageName, key);
        // a group's summary repeats the notifications of the group, which are kept one by one
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH
                && (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
            return;
        }
        CharSequence title = null;
        CharSequence content = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Bundle extras = notification.extras;
            title = extras.getCharSequence(Notification.EXTRA_TITLE);
            content = extras.getCharSequence(Notification.EXTRA_TEXT);
        }
        if (content == null) {
            content = notification.tickerText;
        }
        if (title == null) {
            try {
                title = getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(packageName, 0));
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                title = packageName;
            }
        }
        store.addMessage(type, key, packageName, String.valueOf(title), content == null ? "" : content.toString(),
                sbn.getPostTime());
        if (type == NotifyStore.TYPE_SAFE) {
            onShowToast(packageName);
        }
        updateBars();
        sendBroadcast(new Intent(changedAction(this)).setPackage(getPackageName()));
    }

    /** Abstract up to Android 4.4W; a notification removed from the bar changes nothing kept. */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

    private static String keyOf(StatusBarNotification sbn) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return sbn.getKey();
        }
        return sbn.getPackageName() + "|" + sbn.getId() + "|" + sbn.getTag();
    }

    private void cancel(String packageName, String key) {
        if (key == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cancelNotification(key);
            } else {
                String[] parts = key.split("\\|", 3);
                if (parts.length == 3) {
                    String tag = "null".equals(parts[2]) ? null : parts[2];
                    cancelNotification(packageName, tag, Integer.parseInt(parts[1]));
                }
            }
        } catch (RuntimeException e) {
            // the listener is not connected (access was taken away): nothing can be removed
        }
    }

    /** Shows the bar of each feature that is on (and has notification access), hides the others. */
    private void updateBars() {
        boolean permission = NotifyPermissionUtils.hasPermission(this);
        showBar(NotifyStore.TYPE_NOTIFY, permission && store.isEnabled(NotifyStore.TYPE_NOTIFY));
        showBar(NotifyStore.TYPE_SAFE, permission && store.isEnabled(NotifyStore.TYPE_SAFE));
    }

    private void showBar(int type, boolean show) {
        if (type == NotifyStore.TYPE_NOTIFY) {
            if (show) {
                notifyBarShown = true;
                onNotifyBarShow();
            } else if (notifyBarShown) {
                notifyBarShown = false;
                onNotifyBarHide();
                // the two bars share the service's one foreground notification: taking one down
                // takes the other with it, so the one still on is drawn again
                if (safeBarShown) {
                    onSafeBarShow();
                }
            }
        } else if (type == NotifyStore.TYPE_SAFE) {
            if (show) {
                safeBarShown = true;
                onSafeBarShow();
            } else if (safeBarShown) {
                safeBarShown = false;
                onSafeBarHide();
                if (notifyBarShown) {
                    onNotifyBarShow();
                }
            }
        }
    }

    /** The safe messages switch. */
    public boolean isNotifyEnabled() {
        return store.isEnabled(NotifyStore.TYPE_SAFE);
    }

    public void setNotifyEnabled(boolean enabled) {
        store.setEnabled(NotifyStore.TYPE_SAFE, enabled);
        updateBars();
    }

    /** The apps with notifications kept by the cleaner, the newest first. */
    public List<String> getNotifyPackages() {
        return store.getMessagePackages(NotifyStore.TYPE_NOTIFY);
    }

    public int getNotifyCount() {
        return store.getMessageCount(NotifyStore.TYPE_NOTIFY);
    }

    /** The apps with notifications kept by safe messages, the newest first. */
    public List<String> getSafeMessagePackages() {
        return store.getMessagePackages(NotifyStore.TYPE_SAFE);
    }

    public int getSafeMessageCount() {
        return store.getMessageCount(NotifyStore.TYPE_SAFE);
    }

    /** Hook: the cleaner's bar is to be set up (once, when the service starts). */
    public void onNotifyBarCreate() {
    }

    /** Hook: the cleaner's bar is to be shown or redrawn. */
    public void onNotifyBarShow() {
    }

    /** Hook: the cleaner's bar is to be removed. */
    public void onNotifyBarHide() {
    }

    /** Hook: the safe messages bar is to be set up (once, when the service starts). */
    public void onSafeBarCreate() {
    }

    /** Hook: the safe messages bar is to be shown or redrawn. */
    public void onSafeBarShow() {
    }

    /** Hook: the safe messages bar is to be removed. */
    public void onSafeBarHide() {
    }

    /** Hook: a notification of this package was just kept by safe messages. */
    public void onShowToast(String packageName) {
    }

    /** Hook: a message sent to the handler. */
    public void handleMessage(Message msg) {
    }
}

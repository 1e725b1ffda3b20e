// Working replacement for the maker's notification SDK (not published), written from the app's
// calls: notification access (granted when the system's list of enabled notification listeners
// holds one of this app's components), the way to its settings page, and the removal of a
// notification from the status bar through the listener service.
package com.quick.android.notifylibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.quick.android.notifylibrary.service.NotifyService;

public class NotifyPermissionUtils {

    public static boolean hasPermission(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (TextUtils.isEmpty(listeners)) {
            return false;
        }
        for (String name : listeners.split(":")) {
            ComponentName component = ComponentName.unflattenFromString(name);
            if (component != null && context.getPackageName().equals(component.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** Opens the notification access settings; the result comes back under requestCode. */
    public static void requestPermission(Activity activity, int requestCode) {
        try {
            activity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"),
                    requestCode);
        } catch (ActivityNotFoundException e) {
            activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), requestCode);
        }
    }

    /** Removes the notification with this key (of this package) from the status bar. */
    public static void removeNotification(Context context, String packageName, String key) {
        NotifyService.sendCommand(context, new Intent()
                .putExtra(NotifyService.EXTRA_COMMAND, NotifyService.COMMAND_REMOVE)
                .putExtra(NotifyService.EXTRA_PACKAGE, packageName)
                .putExtra(NotifyService.EXTRA_KEY, key));
    }
}

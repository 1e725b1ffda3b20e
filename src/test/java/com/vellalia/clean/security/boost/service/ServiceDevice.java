package com.vellalia.clean.security.boost.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * What the service tests give the device and read back from it: the network the device is on,
 * the services the app asked the system to start, the notifications in the status bar (and a tap
 * on one, sent through its PendingIntent as the status bar sends it), and the overlay windows.
 */
public final class ServiceDevice {
    private ServiceDevice() {
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
    /** The device has no network. */
    public static void offline() {
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** The services the app asked the system to start since the last call, in order. */
    public static List<Intent> startedServiceIntents() {
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app()).getNextStartedService()) != null) {
            started.add(next);
        }
        return started;
    }

    public static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The notification in the status bar with this id, or null. */
    public static Notification notification(int id) {
        return shadowOf(notifications()).getNotification(id);
    }

    /** The status bar sends the PendingIntent of a tap: its saved intent goes out as it was made. */
    public static void tap(PendingIntent pendingIntent) {
        Intent intent = shadowOf(pendingIntent).getSavedIntent();
        if (shadowOf(pendingIntent).isBroadcastIntent()) {
            app().sendBroadcast(intent);
        } else if (shadowOf(pendingIntent).isActivityIntent()) {
            app().startActivity(intent);
        } else {
            app().startService(intent);
        }
    }

    /** The notification's custom layout as the status bar draws it. */
    public static View drawn(Notification notification) {
        return notification.contentView.apply(app(), null);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a view of the notification's custom layout. */
    public static void tapIn(Notification notification, int id) {
        drawn(notification).findViewById(id).performClick();
    }

    /** The views the app added to the WindowManager of the given type. */
    public static <T extends View> List<T> overlays(Class<T> type) {
        WindowManager windowManager = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        List<T> found = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (type.isInstance(view)) {
                found.add(type.cast(view));
            }
        }
        return found;
    }

    /** Every visible TextView text under root. */
    public static List<String> texts(View root) {
        List<String> found = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (root instanceof TextView) {
            found.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }
}

package com.vellalia.clean.security.boost.notify;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.main.MainActivity;
import com.vellalia.clean.security.boost.plugins.main.MainViewPager;
import com.vellalia.clean.security.boost.service.MessageService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * What the notification tests give the device: notification access as the system records it (the
 * listener component in Settings.Secure), the listener service in its ":notify" process, other
 * apps' notifications handed to the listener as the system hands them, the overlays in the
 * WindowManager, and the Tools tab of the home screen.
 */
public final class NotifyDevice {
    public static final String NOTIFY_PROCESS = "com.vellalia.clean.security.boost:notify";

    private NotifyDevice() {
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The user switches the app on in the notification access settings. */
    public static void grantAccess() {
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app(), MessageService.class).flattenToString());
    }

    /**
     * The system binds the listener once access is granted: the service comes up in its own
     * process and is told it is connected.
     */
    public static ServiceController<MessageService> startListener() {
        ActivityManager.RunningAppProcessInfo main = new ActivityManager.RunningAppProcessInfo(
                app().getPackageName(), Process.myPid(), null);
        ActivityManager.RunningAppProcessInfo notify = new ActivityManager.RunningAppProcessInfo(
                NOTIFY_PROCESS, Process.myPid() + 1, null);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        processes.add(main);
        processes.add(notify);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
        ServiceController<MessageService> controller = Robolectric.buildService(MessageService.class).create().bind();
        controller.get().onListenerConnected();
        return controller;
    }

    /** Another app posts a notification; the system shows it and hands it to the listener. */
    public static String post(MessageService listener, String packageName, int id, String title, String text) {
        Notification notification = new Notification();
        notification.extras = new Bundle();
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        String key = shadowOf(listener).addActiveNotification(packageName, id, notification);
        for (StatusBarNotification sbn : listener.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) {
                listener.onNotificationPosted(sbn, listener.getCurrentRanking());
            }
        }
        return key;
    }

    /**
     * The user leaves the front screen for a page outside the app (the system settings) and comes
     * back to it with Back; whileAway runs in between.
     */
    @SuppressWarnings("unchecked")
    public static void leaveAndReturn(AppStart start, Runnable whileAway) {
        ActivityController<? extends Activity> top;
        try {
            Field field = AppStart.class.getDeclaredField("stack");
            field.setAccessible(true);
            top = ((Deque<ActivityController<? extends Activity>>) field.get(start)).peek();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        top.pause().stop();
        whileAway.run();
        top.restart().resume().visible();
        start.run(300);
    }

    /** The text of a view of a notification's custom layout, as the status bar draws it. */
    public static String barText(Notification notification, int id) {
        View bar = notification.contentView.apply(app(), null);
        return ((TextView) bar.findViewById(id)).getText().toString();
    }

    /** Taps a view of a notification's custom layout in the status bar. */
    public static void tapInBar(Notification notification, int id) {
        View bar = notification.contentView.apply(app(), null);
        bar.findViewById(id).performClick();
    }

    /** How many app icons a notification's custom layout shows. */
    public static int visibleIcons(Notification notification) {
        View bar = notification.contentView.apply(app(), null);
        int shown = 0;
        for (View view : all(bar)) {
            if (view instanceof android.widget.ImageView && view.getVisibility() == View.VISIBLE) {
                shown++;
            }
        }
        return shown;
    }

    private static List<View> all(View root) {
        List<View> found = new ArrayList<>();
        found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    /** The keys of the notifications still in the status bar. */
    public static List<String> statusBarKeys(MessageService listener) {
        List<String> keys = new ArrayList<>();
        for (StatusBarNotification sbn : listener.getActiveNotifications()) {
            keys.add(sbn.getKey());
        }
        return keys;
    }

    /** The app list section under the title with this text: the labels of its rows, in order. */
    public static List<String> section(Activity activity, int titleRes) {
        List<String> labels = new ArrayList<>();
        for (View title : find(activity.getWindow().getDecorView(), R.id.notify_app_switch_title_tv)) {
            View section = (View) title.getParent();
            if (section.getVisibility() == View.VISIBLE
                    && activity.getString(titleRes).contentEquals(((TextView) title).getText())) {
                for (View label : find(section, R.id.notify_app_title_tv)) {
                    labels.add(((TextView) label).getText().toString());
                }
            }
        }
        return labels;
    }

    /** The app row with this label, in whichever list it is. */
    public static View appRow(Activity activity, String label) {
        for (View title : find(activity.getWindow().getDecorView(), R.id.notify_app_title_tv)) {
            if (label.contentEquals(((TextView) title).getText())) {
                return (View) title.getParent();
            }
        }
        throw new AssertionError("no app row " + label);
    }

    /** Taps an item of the screen's toolbar menu. */
    public static void tapMenu(Activity activity, int itemId) {
        Toolbar toolbar = activity.findViewById(R.id.common_toolbar);
        MenuItem item = toolbar.getMenu().findItem(itemId);
        if (item == null || !item.isVisible()) {
            throw new AssertionError("no menu item " + activity.getResources().getResourceEntryName(itemId));
        }
        activity.onOptionsItemSelected(item);
    }

    /** Every view with this id under root, in drawing order. */
    public static List<View> find(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(find(group.getChildAt(i), id));
            }
        }
        return found;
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

    /** Opens the home screen, goes to the Tools tab and taps the tool with this title. */
    public static void openTool(AppStart start, int titleRes) {
        MainActivity.start(app());
        start.run(1500);
        MainViewPager pager = start.front().findViewById(R.id.zonex_main_viewpager);
        pager.setCurrentItem(1, false);
        start.run(300);
        RecyclerView tools = start.front().findViewById(R.id.main_fragment_two_recycler);
        String title = app().getString(titleRes);
        for (int i = 0; i < tools.getChildCount(); i++) {
            View row = tools.getChildAt(i);
            View titleView = row.findViewById(R.id.tools_normal_title_tv);
            if (titleView != null && title.contentEquals(((TextView) titleView).getText())) {
                row.findViewById(R.id.tools_normal_layout_card).performClick();
                start.run(500);
                return;
            }
        }
        throw new AssertionError("no tool " + title);
    }
}

package com.vellalia.clean.security.boost.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quick.android.notifylibrary.data.NotifyHelper;
import com.quick.android.notifylibrary.data.NotifyStore;
import com.quick.android.notifylibrary.manager.NotifyManager;
import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.InstalledApps;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.notify.manager.NotifyManagerActivity;
import com.vellalia.clean.security.boost.notify.setting.NotifySettingActivity;
import com.vellalia.clean.security.boost.safelock.view.SafeLockLayout;
import com.vellalia.clean.security.boost.service.MessageService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Notification cleaner: setup, manager, guide overlay and the ongoing bar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NotifyJobsTest {
    private static final String CHAT = "com.example.chat";
    private static final String SHOP = "com.example.shop";

    private final Application app = RuntimeEnvironment.getApplication();
    private AppStart start;
    private ServiceController<MessageService> listener;

    @Before
    public void setUp() throws Exception {
        InstalledApps.install(CHAT, "Chat", 10);
        InstalledApps.install(SHOP, "Shop", 10);
        start = new AppStart();
    }

    @After
    public void tearDown() {
        if (listener != null) {
            }
    }

    @Test
    public void setupAsksForAccessThenSwitchesTheCleanerOnAndKeepsTheUsersChoice() {
        NotifyDevice.openTool(start, R.string.notify_manage_setting);
        assertEquals(NotifySettingActivity.class, start.front().getClass());
        assertEquals(View.VISIBLE, start.front().findViewById(R.id.notify_permission_layout).getVisibility());
        assertEquals(View.GONE, start.front().findViewById(R.id.notify_app_layout).getVisibility());

        start.front().findViewById(R.id.notify_permission_btn).performClick();
        start.run(300);
        Intent asked = shadowOf(start.front()).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", asked.getAction());

        NotifyDevice.leaveAndReturn(start, NotifyDevice::grantAccess);
        NotifySettingActivity screen = (NotifySettingActivity) start.front();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.notify_app_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.notify_permission_layout).getVisibility());
        SwitchCompat master = screen.findViewById(R.id.notify_app_manager_switch);
        assertTrue(master.isChecked());
        assertTrue(store().isEnabled(NotifyStore.TYPE_NOTIFY));
        assertEquals(Arrays.asList("Chat", "Shop"), NotifyDevice.section(screen, R.string.notify_disturb_app));
        assertTrue(NotifyDevice.section(screen, R.string.notify_allow_app).isEmpty());

        // Allowing an app keeps its notifications out of the cleaner.
        NotifyDevice.appRow(screen, "Chat").performClick();
        assertEquals(app.getString(R.string.notify_app_open, "Chat"), ShadowToast.getTextOfLatestToast());
        assertTrue(store().hasApp(NotifyStore.TYPE_NOTIFY, CHAT));

        // The user switches the cleaner off; coming back keeps it off.
        master.performClick();
        assertFalse(store().isEnabled(NotifyStore.TYPE_NOTIFY));
        NotifyDevice.leaveAndReturn(start, () -> { });
        assertFalse(store().isEnabled(NotifyStore.TYPE_NOTIFY));
        assertFalse(((SwitchCompat) screen.findViewById(R.id.notify_app_manager_switch)).isChecked());
        assertEquals(Arrays.asList("Chat"), NotifyDevice.section(screen, R.string.notify_allow_app));

        NotifyDevice.tapMenu(screen, R.id.notify_manager_menu);
        start.run(300);
        assertEquals(NotifyManagerActivity.class, start.front().getClass());
    }

    @Test
    public void askingForAccessShowsTheGuideOverSettingsUntilTouched() {
        NotifyDevice.openTool(start, R.string.notify_manage_setting);
        start.front().findViewById(R.id.notify_permission_btn).performClick();
        start.run(300);
        List<SafeLockLayout> tips = NotifyDevice.overlays(SafeLockLayout.class);
        assertEquals(1, tips.size());
        assertTrue(tips.get(0).findViewById(R.id.notify_tip_title_txt).isShown());

        tips.get(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(NotifyDevice.overlays(SafeLockLayout.class).isEmpty());
    }

    @Test
    public void theListenerKeepsOtherAppsNotificationsAndItsBarCountsThem() throws Exception {
        NotifyDevice.grantAccess();
        new NotifyManager(app).setEnabled(true);
        new NotifyManager(app).addApp(SHOP);
        listener = NotifyDevice.startListener();
        MessageService service = listener.get();
        assertEquals(455, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("0", NotifyDevice.barText(bar(455), R.id.notify_message_bar_num_tv));

        String chat = NotifyDevice.post(service, CHAT, 1, "Ann", "See you at 8");
        String shop = NotifyDevice.post(service, SHOP, 2, "Sale", "Half price today");
        start.run(100);
        // The allowed app's notification stays; the other one is kept and taken off the bar.
        assertEquals(Arrays.asList(shop), NotifyDevice.statusBarKeys(service));
        assertFalse(NotifyDevice.statusBarKeys(service).contains(chat));
        Notification bar = bar(455);
        assertEquals("1", NotifyDevice.barText(bar, R.id.notify_message_bar_num_tv));
        assertEquals(1, NotifyDevice.visibleIcons(bar));

        bar.contentIntent.send();
        start.run(300);
        assertEquals(NotifyManagerActivity.class, start.front().getClass());
        NotifyDevice.tapInBar(bar, R.id.notify_message_bar_edit_img);
        start.run(300);
        assertEquals(NotifySettingActivity.class, start.front().getClass());
    }

    @Test
    public void theManagerListsKeptNotificationsByAppAndRemovesOneAnAppOrAll() throws Exception {
        NotifyDevice.grantAccess();
        new NotifyManager(app).setEnabled(true);
        listener = NotifyDevice.startListener();
        NotifyDevice.post(listener.get(), CHAT, 1, "Ann", "See you at 8");
        start.run(100);
        NotifyDevice.post(listener.get(), CHAT, 2, "Bob", "Lunch?");
        start.run(100);
        NotifyDevice.post(listener.get(), SHOP, 3, "Sale", "Half price today");
        assertEquals(3, store().getCount(NotifyStore.TYPE_NOTIFY));

        NotifyDevice.openTool(start, R.string.notify_manage_setting);
        NotifyDevice.tapMenu(start.front(), R.id.notify_manager_menu);
        start.run(500);
        assertEquals(NotifyManagerActivity.class, start.front().getClass());
        assertEquals(0, store().getCount(NotifyStore.TYPE_NOTIFY));
        // Newest app first, each app's newest message first.
        assertEquals(Arrays.asList("Shop", "Chat"), texts(R.id.notify_message_name_tv));
        assertEquals(Arrays.asList("Sale:Half price today", "Bob:Lunch?", "Ann:See you at 8"),
                texts(R.id.notify_message_content));

        // A notification that comes in meanwhile shows at once.
        NotifyDevice.post(listener.get(), CHAT, 4, "Cat", "Hi");
        start.run(300);
        assertEquals(Arrays.asList("Chat", "Shop"), texts(R.id.notify_message_name_tv));

        rowOf("Bob:Lunch?").performClick();
        start.run(300);
        assertEquals(Arrays.asList("Cat:Hi", "Ann:See you at 8", "Sale:Half price today"),
                texts(R.id.notify_message_content));
        NotifyDevice.find(start.front().findViewById(R.id.notify_manager_recycler), R.id.notify_message_delete_img)
                .get(1).performClick();
        start.run(300);
        assertEquals(Arrays.asList("Chat"), texts(R.id.notify_message_name_tv));
        assertEquals(2, store().getMessageCount(NotifyStore.TYPE_NOTIFY));

        start.front().findViewById(R.id.notify_manager_clean_layout).performClick();
        start.run(1500);
        assertEquals(0, store().getMessageCount(NotifyStore.TYPE_NOTIFY));
        assertEquals(app.getString(R.string.notify_no_messages),
                ((TextView) start.front().findViewById(R.id.end_page_info_tv)).getText().toString());
        // The listener's process is told, and its bar counts none.
        assertEquals("0", NotifyDevice.barText(bar(455), R.id.notify_message_bar_num_tv));
    }

    @Test
    public void switchingTheCleanerOffTakesItsBarAwayAndLeavesTheSafeMessagesBar() {
        NotifyDevice.grantAccess();
        new NotifyManager(app).setEnabled(true);
        new NotifyHelper(app).setEnabled(true);
        listener = NotifyDevice.startListener();
        NotifySettingActivity.start(app, false);
        start.run(500);
        start.front().findViewById(R.id.notify_app_manager_switch).performClick();
        start.run(200);
        assertEquals(null, bar(455));
        assertEquals("0", NotifyDevice.barText(bar(456), R.id.safe_message_bar_num_tv));
    }

    @Test
    public void theFullScreenSetupHidesTheToolbarAndClosesOnceItHasAsked() {
        NotifySettingActivity.start(app, true);
        start.run(500);
        assertEquals(View.GONE, start.front().findViewById(R.id.common_toolbar).getVisibility());
        Activity screen = start.front();
        screen.findViewById(R.id.notify_permission_btn).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
        start.run(300);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withNothingKeptTheManagerSaysSoAndCannotClean() {
        NotifyDevice.grantAccess();
        new NotifyManager(app).setEnabled(true);
        NotifyManagerActivity.start(app);
        start.run(500);
        assertEquals(View.VISIBLE, start.front().findViewById(R.id.common_no_info_layout).getVisibility());
        assertEquals(View.GONE, start.front().findViewById(R.id.notify_manager_recycler).getVisibility());
        assertFalse(start.front().findViewById(R.id.notify_manager_clean_layout).isEnabled());
    }

    private List<String> texts(int id) {
        List<String> texts = new ArrayList<>();
        for (View view : NotifyDevice.find(start.front().findViewById(R.id.notify_manager_recycler), id)) {
            if (view.isShown()) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    private View rowOf(String content) {
        for (View view : NotifyDevice.find(start.front().findViewById(R.id.notify_manager_recycler), R.id.notify_message_content)) {
            if (content.contentEquals(((TextView) view).getText())) {
                return (View) view.getParent();
            }
        }
        throw new AssertionError("no row " + content);
    }

    private Notification bar(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private NotifyStore store() {
        return NotifyStore.get(app);
    }
}

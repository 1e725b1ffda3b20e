package com.vellalia.clean.security.boost.safemessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.quick.android.notifylibrary.data.NotifyHelper;
import com.quick.android.notifylibrary.data.NotifyStore;
import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.InstalledApps;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.main.MainActivity;
import com.vellalia.clean.security.boost.notify.NotifyDevice;
import com.vellalia.clean.security.boost.safelock.LockDevice;
import com.vellalia.clean.security.boost.safelock.manager.SafeLockManagerActivity;
import com.vellalia.clean.security.boost.safelock.setting.SafeLockSettingActivity;
import com.vellalia.clean.security.boost.safelock.view.PatternLockView;
import com.vellalia.clean.security.boost.safelock.view.SafeLockLayout;
import com.vellalia.clean.security.boost.service.MessageService;
import com.vellalia.clean.security.boost.service.SpeedService;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.source.applock.verify.LockVerifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Safe messages: setup, manager, password gate, bar and instant notification, guide. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SafeMessageJobsTest {
    private static final String CHAT = "com.example.chat";
    private static final String SHOP = "com.example.shop";
    private static final int[] PATTERN = {0, 1, 2, 5, 8};

    private final Application app = RuntimeEnvironment.getApplication();
    private AppStart start;
    private ServiceController<MessageService> listener;
    private ServiceController<SpeedService> speed;

    @Before
    public void setUp() throws Exception {
        InstalledApps.install(CHAT, "Chat", 10);
        InstalledApps.install(SHOP, "Shop", 10);
        start = new AppStart();
    }

    @After
    public void tearDown() {
        if (listener != null) {
            listener.destroy();
        }
        if (speed != null) {
            speed.destroy();
        }
    }

    @Test
    public void setupAsksForAccessThenProtectsTheChosenAppsAndOffersThePasswordLock() {
        // The app's core service watches for the access the setup asked for.
        speed = Robolectric.buildService(SpeedService.class).create();
        NotifyDevice.openTool(start, R.string.safe_message_security);
        assertEquals(SafeMessageSettingActivity.class, start.front().getClass());
        assertEquals(View.VISIBLE, start.front().findViewById(R.id.notify_permission_layout).getVisibility());

        start.front().findViewById(R.id.notify_permission_btn).performClick();
        Intent asked = shadowOf(start.front()).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", asked.getAction());
        // Once access is granted, the app brings the user back to the setup with the feature on.
        NotifyDevice.grantAccess();
        start.run(800);
        SafeMessageSettingActivity screen = (SafeMessageSettingActivity) start.front();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.notify_app_layout).getVisibility());
        assertTrue(((SwitchCompat) screen.findViewById(R.id.notify_app_manager_switch)).isChecked());
        assertTrue(store().isEnabled(NotifyStore.TYPE_SAFE));
        assertEquals(Arrays.asList("Chat", "Shop"), NotifyDevice.section(screen, R.string.safe_message_allowed_app));

        NotifyDevice.appRow(screen, "Chat").performClick();
        assertTrue(store().hasApp(NotifyStore.TYPE_SAFE, CHAT));

        // No password yet: the menu offers the password lock, which leads to creating one.
        NotifyDevice.tapMenu(screen, R.id.safe_message_menu);
        tapPopupRow(R.string.safe_message_lock);
        start.run(200);
        assertEquals(SafeLockManagerActivity.class, start.front().getClass());
    }

    @Test
    public void askingForAccessShowsTheAnimatedGuideUntilItsButton() {
        NotifyDevice.openTool(start, R.string.safe_message_security);
        start.front().findViewById(R.id.notify_permission_btn).performClick();
        start.run(300);
        List<SafeLockLayout> tips = NotifyDevice.overlays(SafeLockLayout.class);
        assertEquals(1, tips.size());
        SafeLockLayout tip = tips.get(0);
        assertEquals(app.getString(R.string.common_scroll_enable),
                ((TextView) tip.findViewById(R.id.safe_message_content_tv)).getText().toString());
        // The hand slides the switch on, again and again.
        SwitchButton demo = tip.findViewById(R.id.notify_tip_swt);
        StringBuilder states = new StringBuilder();
        for (int i = 0; i < 25; i++) {
            start.run(100);
            states.append(demo.isChecked() ? "on " : "off ");
        }
        assertTrue(states.toString(), states.toString().matches(".*on .*off .*on .*"));

        tip.findViewById(R.id.safe_message_permission_btn).performClick();
        assertTrue(NotifyDevice.overlays(SafeLockLayout.class).isEmpty());
    }

    @Test
    public void theManagerShowsProtectedMessagesOffersTheLockOnceAndCleans() {
        protectChatAndListen();
        NotifyDevice.post(listener.get(), CHAT, 1, "Ann", "The code is 1234");
        start.run(100);
        NotifyDevice.post(listener.get(), CHAT, 2, "Bob", "Call me");
        NotifyDevice.post(listener.get(), SHOP, 3, "Sale", "Half price today");

        NotifyDevice.openTool(start, R.string.safe_message_security);
        assertEquals(SafeMessageManagerActivity.class, start.front().getClass());
        assertEquals(Arrays.asList("Bob:Call me", "Ann:The code is 1234"), texts(R.id.notify_message_content));
        assertEquals(0, store().getCount(NotifyStore.TYPE_SAFE));

        // The first visit offers the password lock; there is no password yet, so it is created.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.common_master_ok_tv).performClick();
        start.run(500);
        assertEquals(SafeLockManagerActivity.class, start.front().getClass());
        start.front().finish();
        start.run(500);
        assertEquals(SafeMessageManagerActivity.class, start.front().getClass());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        rowOf("Ann:The code is 1234").performClick();
        start.run(300);
        assertEquals(Arrays.asList("Bob:Call me"), texts(R.id.notify_message_content));
        assertEquals(1, store().getMessageCount(NotifyStore.TYPE_SAFE));

        start.front().findViewById(R.id.safe_message_clean_btn).performClick();
        start.run(1500);
        assertEquals(0, store().getMessageCount(NotifyStore.TYPE_SAFE));
        assertEquals(app.getString(R.string.notify_no_messages),
                ((TextView) start.front().findViewById(R.id.end_page_info_tv)).getText().toString());
        assertEquals("0", NotifyDevice.barText(notification(456), R.id.safe_message_bar_num_tv));
    }

    @Test
    public void withTheLockOnTheMessagesOpenOnlyAfterThePatternAndAgainAfterScreenOff() {
        protectChatAndListen();
        AppLockStore lock = passwordSet();
        lock.setSafeMessageLocked(true);

        NotifyDevice.openTool(start, R.string.safe_message_security);
        assertEquals(SafeMessageVerifyPasswordActivity.class, start.front().getClass());
        PatternLockView pattern = start.front().findViewById(R.id.applock_pattern_lockview);
        LockDevice.drawPattern(pattern, 0, 3, 6, 7);
        start.run(500);
        assertEquals(SafeMessageVerifyPasswordActivity.class, start.front().getClass());

        LockDevice.drawPattern(pattern, PATTERN);
        start.run(800);
        assertEquals(SafeMessageManagerActivity.class, start.front().getClass());
        assertTrue(lock.isUnlockSafeMessage());

        // Once the screen went off they ask again; Back there leaves them closed.
        NotifyDevice.leaveAndReturn(start, () -> {
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertEquals(SafeMessageVerifyPasswordActivity.class, start.front().getClass());
        start.front().onBackPressed();
        start.run(500);
        assertEquals(MainActivity.class, start.front().getClass());
    }

    @Test
    public void aProtectedMessageFlashesAnInstantNotificationAndTheBarOpensTheMessages() throws Exception {
        protectChatAndListen();
        MessageService service = listener.get();
        assertEquals(456, shadowOf(service).getLastForegroundNotificationId());

        String key = NotifyDevice.post(service, CHAT, 1, "Ann", "The code is 1234");
        assertFalse(NotifyDevice.statusBarKeys(service).contains(key));
        assertEquals("1", NotifyDevice.barText(notification(456), R.id.safe_message_bar_num_tv));
        Notification instant = instantNotification();
        assertNotNull(instant);
        assertEquals("Chat", NotifyDevice.barText(instant, R.id.common_notify_title_txt));
        instant.contentIntent.send();
        start.run(1200);
        assertEquals(SafeMessageManagerActivity.class, start.front().getClass());
        assertEquals(null, instantNotification());
        start.front().finish();
        start.run(300);

        notification(456).contentIntent.send();
        start.run(300);
        assertEquals(SafeMessageManagerActivity.class, start.front().getClass());
    }

    @Test
    public void withAPasswordTheMenuTurnsTheLockOnThenAsksThePatternBeforeLockSettings() {
        AppLockStore lock = passwordSet();
        NotifyDevice.grantAccess();
        new NotifyHelper(app).setEnabled(true);
        SafeMessageSettingActivity.start(app, false);
        start.run(500);

        NotifyDevice.tapMenu(start.front(), R.id.safe_message_menu);
        tapPopupRow(R.string.safe_message_lock);
        assertTrue(lock.isSafeMessageLocked());
        assertEquals(app.getString(R.string.browse_create_shortcut_successed), ShadowToast.getTextOfLatestToast());

        NotifyDevice.tapMenu(start.front(), R.id.safe_message_menu);
        start.run(500);
        assertEquals(SafeMessageSettingVerifyPasswordActivity.class, start.front().getClass());
        LockDevice.drawPattern((PatternLockView) start.front().findViewById(R.id.applock_pattern_lockview), PATTERN);
        start.run(800);
        assertEquals(SafeLockSettingActivity.class, start.front().getClass());
    }

    @Test
    public void leavingTheSetupOpensTheMessagesOnlyWhileTheFeatureIsOn() {
        NotifyDevice.grantAccess();
        new NotifyHelper(app).setEnabled(true);
        SafeMessageSettingActivity.start(app, false);
        start.run(500);
        start.front().finish();
        start.run(500);
        assertEquals(SafeMessageManagerActivity.class, start.front().getClass());
        start.front().finish();
        start.run(300);

        SafeMessageSettingActivity.start(app, false);
        start.run(500);
        start.front().findViewById(R.id.notify_app_manager_switch).performClick();
        assertFalse(store().isEnabled(NotifyStore.TYPE_SAFE));
        start.front().finish();
        start.run(500);
        assertEquals(null, start.front());
        // Coming back keeps it off: the page offers to switch it on.
        SafeMessageSettingActivity.start(app, false);
        start.run(500);
        assertEquals(View.VISIBLE, start.front().findViewById(R.id.notify_permission_layout).getVisibility());
        assertFalse(store().isEnabled(NotifyStore.TYPE_SAFE));
    }

    @Test
    public void aPasswordAlreadySetTheManagersOfferJustTurnsTheLockOn() {
        passwordSet();
        NotifyDevice.grantAccess();
        new NotifyHelper(app).setEnabled(true);
        SafeMessageManagerActivity.start(app);
        start.run(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_master_ok_tv).performClick();
        start.run(300);
        assertTrue(new AppLockStore(app).isSafeMessageLocked());
        assertEquals(SafeMessageManagerActivity.class, start.front().getClass());
    }

    @Test
    public void theBarSkipsThePatternOnlyWhileUnlockedUntilTheScreenGoesOff() throws Exception {
        protectChatAndListen();
        AppLockStore lock = passwordSet();
        lock.setSafeMessageLocked(true);
        lock.setSafeMessageLockedOnScreenOff(true);
        lock.setUnlockSafeMessage(true);
        notification(456).contentIntent.send();
        start.run(500);
        assertEquals(SafeMessageManagerActivity.class, start.front().getClass());

        lock.setUnlockSafeMessage(false);
        notification(456).contentIntent.send();
        start.run(500);
        assertEquals(SafeMessageVerifyPasswordActivity.class, start.front().getClass());
    }

    private AppLockStore passwordSet() {
        AppLockStore lock = new AppLockStore(app);
        LockVerifier.savePassword(app, Arrays.asList(0, 1, 2, 5, 8));
        lock.setPasswordStyle(2);
        lock.setMemoAnswer("Rex");
        return lock;
    }

    private void tapPopupRow(int textRes) {
        TextView row = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.common_menu_item_tv);
        assertEquals(app.getString(textRes), row.getText().toString());
        ((View) row.getParent()).performClick();
        start.run(300);
    }

    /** Access granted, safe messages on for Chat, and the listener running. */
    private void protectChatAndListen() {
        NotifyDevice.grantAccess();
        new NotifyHelper(app).setEnabled(true);
        new NotifyHelper(app).addApp(CHAT);
        listener = NotifyDevice.startListener();
    }

    private Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** The short-lived notification of a new protected message (any id but the bar's). */
    private Notification instantNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification sbn : manager.getActiveNotifications()) {
            if (sbn.getId() != 456) {
                return sbn.getNotification();
            }
        }
        return null;
    }

    private List<String> texts(int id) {
        List<String> texts = new ArrayList<>();
        for (View view : NotifyDevice.find(start.front().findViewById(R.id.safe_message_manager_recycler), id)) {
            if (view.isShown()) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    private View rowOf(String content) {
        for (View view : NotifyDevice.find(start.front().findViewById(R.id.safe_message_manager_recycler),
                R.id.notify_message_content)) {
            if (content.contentEquals(((TextView) view).getText())) {
                return (View) view.getParent();
            }
        }
        throw new AssertionError("no row " + content);
    }

    private NotifyStore store() {
        return NotifyStore.get(app);
    }
}

package com.vellalia.clean.security.boost.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.service.AILockService;
import com.vellalia.clean.security.boost.faith.FaithActivity;
import com.vellalia.clean.security.boost.oneKeyScan.OneKeyScanActivity;
import com.vellalia.clean.security.boost.safelock.LockDevice;
import com.vellalia.clean.security.boost.service.BallWindowService;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The settings screen: its toggles, the temperature unit, the virus-database check and its rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SettingsJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppStart start = new AppStart();
    private final GeneralSettingsStore settings = new GeneralSettingsStore(app);

    @Test
    public void switchesShowTheStoredSettingsAndStoreEachChange() {
        settings.setRealTimeEnabled(true);
        Activity screen = openSettings();
        assertTrue(checked(screen, R.id.real_time_swt));
        assertFalse(checked(screen, R.id.wifi_swt));
        assertTrue(checked(screen, R.id.auto_clean_swt));

        screen.findViewById(R.id.wifi_swt).performClick();
        assertTrue(settings.isWifiAutoScanEnabled());
        screen.findViewById(R.id.auto_clean_swt).performClick();
        assertFalse(settings.isAutoCleanEnabled());
        screen.findViewById(R.id.charge_dialog_swt).performClick();
        assertFalse(settings.isChargeDialogShown());

        screen.findViewById(R.id.boost_charge_swt).performClick();
        assertTrue(settings.isSafeLockEnabled());
        assertRunning(AILockService.class, true);

        screen.findViewById(R.id.float_ball_swt).performClick();
        assertTrue(settings.isFloatBallShown());
        assertRunning(BallWindowService.class, true);
        screen.findViewById(R.id.float_ball_swt).performClick();
        assertFalse(settings.isFloatBallShown());
        assertRunning(BallWindowService.class, false);
    }

    @Test
    public void theFloatBallOnLaunchAsksForUsageAccessAndTurnsOnOnceItIsGiven() {
        settings.setFloatBallShown(true);
        LockDevice.denyUsageAccess();
        Activity screen = openSettings();
        tap(screen, R.id.float_ball_launch_mark_layout);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.applock_dialog_ok_txt).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // The user grants access in the system settings; the float ball's service brings the settings back.
        LockDevice.grantUsageAccess();
        start.run(500);
        Activity back = start.front();
        assertEquals(View.GONE, back.findViewById(R.id.float_ball_launch_mark_layout).getVisibility());
        tap(back, R.id.float_ball_launch_swt);
        assertTrue(checked(back, R.id.float_ball_launch_swt));
        assertTrue(settings.isFloatBallLaunchShown());
    }

    @Test
    public void theChosenTemperatureUnitIsStored() {
        Activity screen = openSettings();
        screen.findViewById(R.id.temp_unit_tv).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        pick(dialog, 1);
        assertEquals(app.getString(R.string.common_unit_fahrenheit), settings.getTempUnit());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theVirusDatabaseCheckReportsItsVersionAfterTwoSecondsAndOffersAScan() {
        Activity screen = openSettings();
        screen.findViewById(R.id.setting_virus_date).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        start.run(2300);

        assertFalse(loading.isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.virus_data_update_version) + "V201705b06A",
                ((TextView) done.findViewById(R.id.common_master_content_tv)).getText().toString());
        done.findViewById(R.id.common_master_ok_tv).performClick();
        assertOpened(OneKeyScanActivity.class);
    }

    @Test
    public void rowsOpenTheWhitelistLanguageNotificationsAboutAndMakeTheWifiShortcut() {
        Activity screen = openSettings();
        tap(screen, R.id.setting_white_list_Llyt);
        assertOpened(FaithActivity.class);
        tap(screen, R.id.language_tv);
        assertOpened(LanguageActivity.class);
        tap(screen, R.id.setting_notification_mode_layout);
        assertOpened(NotificationSettingsActivity.class);

        tap(screen, R.id.wifi_shortcut_tv);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent shortcut = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals(app.getString(R.string.item_wifi), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals(app.getString(R.string.wifi_shortcut_success), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.about_tv).performClick();
        start.run(200);
        assertEquals(AboutActivity.class, start.front().getClass());
        assertEquals(app.getString(R.string.about_version, "1.0"),
                ((TextView) start.front().findViewById(R.id.about_version_tv)).getText().toString());
    }

    private Activity openSettings() {
        SettingsActivity.start(app);
        start.run(500);
        assertEquals(SettingsActivity.class, start.front().getClass());
        return start.front();
    }

    /** A tap, then the frame it happens in (ButterKnife takes one tap a frame). */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean checked(Activity screen, int id) {
        return ((SwitchCompat) screen.findViewById(id)).isChecked();
    }

    private static void pick(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private void assertRunning(Class<? extends Service> service, boolean running) {
        start.run(300);
        assertEquals(service.getName(), running, start.service(service) != null);
    }

    private void assertOpened(Class<?> screen) {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }
}

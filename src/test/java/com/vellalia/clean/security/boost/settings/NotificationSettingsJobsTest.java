package com.vellalia.clean.security.boost.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.widget.ListView;
import android.widget.TextView;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;
import com.vellalia.clean.security.boost.source.settings.ScanSettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The notification and scan-reminder settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NotificationSettingsJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppStart start = new AppStart();

    @Test
    public void manualModeLetsTheRemindersChangeAndSmartModePutsThemBack() {
        new GeneralSettingsStore(app).setTempUnit(app.getString(R.string.common_unit_fahrenheit));
        Activity screen = fromSettings(R.id.setting_notification_mode_layout);
        assertEquals(NotificationSettingsActivity.class, screen.getClass());
        assertEquals(app.getString(R.string.settings_notification_mode_smart), text(screen, R.id.notification_settings_mode_tv));
        assertFalse(screen.findViewById(R.id.notification_settings_low_memory_layout).isEnabled());
        assertEquals("80%", text(screen, R.id.notification_settings_low_memory_tv));
        assertEquals("122°F", text(screen, R.id.notification_settings_cpu_temp_tv));

        choose(screen, R.id.notification_settings_mode_layout, 1);
        assertTrue(screen.findViewById(R.id.notification_settings_low_memory_layout).isEnabled());
        choose(screen, R.id.notification_settings_low_memory_layout, 4);
        choose(screen, R.id.notification_settings_regular_scan_layout, 2);
        screen.findViewById(R.id.notification_settings_strange_wifi_swt).performClick();
        ScanSettingsStore store = new ScanSettingsStore(app);
        assertEquals(90, store.getLowMemoryPercent());
        assertEquals(7, store.getRegularScanDays());
        assertFalse(store.isStrangeWifiEnabled());
        assertEquals("90%", text(screen, R.id.notification_settings_low_memory_tv));
        assertEquals(app.getString(R.string.settings_regular_scan_one_day, 7), text(screen, R.id.notification_settings_regular_scan_tv));

        choose(screen, R.id.notification_settings_mode_layout, 0);
        assertEquals(80, store.getLowMemoryPercent());
        assertEquals(1, store.getRegularScanDays());
        assertTrue(((SwitchCompat) screen.findViewById(R.id.notification_settings_strange_wifi_swt)).isChecked());
    }

    private Activity fromSettings(int row) {
        SettingsActivity.start(app);
        start.run(300);
        start.front().findViewById(row).performClick();
        start.run(300);
        return start.front();
    }

    /** Taps the row and picks the option at the position in the dialog it opens. */
    private static void choose(Activity screen, int row, int position) {
        screen.findViewById(row).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

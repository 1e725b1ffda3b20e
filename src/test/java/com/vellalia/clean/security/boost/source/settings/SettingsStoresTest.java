package com.vellalia.clean.security.boost.source.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.log.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings stores' rules: the shared safe-lock switch and the option lookups of the reminders. */
@RunWith(RobolectricTestRunner.class)
public class SettingsStoresTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSafeLockSwitchIsTheOneTheLockServiceReadsAndOnlyTurningItOnStartsIt() {
        while (shadowOf(app).getNextStartedService() != null) {
            // what the app started on its own
        }
        GeneralSettingsStore settings = new GeneralSettingsStore(app);
        settings.setSafeLockEnabled(false);
        assertFalse(PreferenceHelper.getBoolean(app, "SETTINGS_SAFE_LOCK_KEY", true));
        assertNull(shadowOf(app).getNextStartedService());

        settings.setSafeLockEnabled(true);
        assertTrue(PreferenceHelper.getBoolean(app, "SETTINGS_SAFE_LOCK_KEY", false));
        assertEquals("com.vellalia.clean.security.boost.ailocklib.service.AILockService",
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void eachReminderValueFindsItsLabelAndAnUnlistedOneFindsNone() {
        ScanSettingsStore store = new ScanSettingsStore(app);
        assertEquals(3, store.indexOfOption(80, 1));
        assertEquals(0, store.indexOfOption(10, 2));
        assertEquals(2, store.indexOfOption(60, 4));
        assertEquals(-1, store.indexOfOption(45, 1));
        assertEquals(-1, store.indexOfOption(50, 9));
        assertEquals("122°F", store.getOptionLabels(4)[1]);
        assertEquals("50°C", store.getOptionLabels(3)[1]);
        assertEquals(app.getString(R.string.settings_regular_scan_never), store.getRegularScanLabel(-1));
        assertEquals(app.getString(R.string.settings_regular_scan_one_day, 15), store.getRegularScanLabel(15));
        assertEquals(store.getNotificationLabel(3), store.getNotificationLabel(4));
        assertNull(store.getNotificationLabel(5));
    }
}

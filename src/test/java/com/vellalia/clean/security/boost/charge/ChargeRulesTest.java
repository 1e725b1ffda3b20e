package com.vellalia.clean.security.boost.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.source.chargesource.BatterySaverMonitor;
import com.vellalia.clean.security.boost.source.chargesource.model.ChargeModel;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rules the battery saver, its reminders and the charging report rest on: when the saver and
 * its reminders are due, the battery text, the charge speed and amount, and when the report opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ChargeRulesTest {
    private static final long MINUTE = 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void saverIsDueAfterFiveMinutesRemindersAfterTenAndNotificationsAfterADay() {
        BatterySaverMonitor monitor = new BatterySaverMonitor(app);
        // never saved, never notified
        assertTrue(monitor.shouldShowSaver());
        assertTrue(monitor.shouldRemind());
        assertTrue(monitor.canNotifyAgain());
        assertFalse(monitor.wasSavedToday());

        monitor.markSaverTime();
        monitor.markNotifyTime();
        assertFalse(monitor.shouldShowSaver());
        assertFalse(monitor.shouldRemind());
        assertFalse(monitor.canNotifyAgain());
        assertTrue(monitor.wasSavedToday());

        AppPreferences prefs = new AppPreferences(app);
        prefs.put("KEY_LAST_BATTERY_SAVER_TIME", System.currentTimeMillis() - 6 * MINUTE);
        prefs.put("KEY_LAST_BATTERY_SAVER_NOTIFY_TIME", System.currentTimeMillis() - 25 * 60 * MINUTE);
        assertTrue(monitor.shouldShowSaver());
        assertFalse(monitor.shouldRemind());
        assertTrue(monitor.canNotifyAgain());
    }

    @Test
    public void batteryInfoIsTheChargeLeftOfTheCapacity() throws Exception {
        BatterySaverMonitor monitor = new BatterySaverMonitor(app);
        monitor.updateBatteryPercent(57);
        for (int i = 0; i < 50 && monitor.getBatteryPercent() != 57; i++) {
            Thread.sleep(20);
        }
        assertEquals(57, monitor.getBatteryPercent());
        int capacity = monitor.getBatteryCapacity();
        assertEquals(57 * capacity / 100 + "mAh/" + capacity + "mAh", monitor.getBatteryInfo());
    }

    @Test
    public void chargeSpeedAndAmountFollowTheSession() {
        long now = System.currentTimeMillis();
        ChargeModel model = new ChargeModel();
        assertEquals(-1, model.getDurationLevel());

        model.startCharging(now - 20 * MINUTE);
        model.setStartLevel(40);
        model.setCurrentLevel(75);
        assertEquals(0, model.getDurationLevel());
        assertEquals(35, model.getChargedLevel());
        assertEquals(0, model.getFullChargeDuration());

        model.setCurrentLevel(100);
        model.endCharging(now + 45 * MINUTE);
        model.setEndLevel(98);
        assertEquals(2, model.getDurationLevel());
        assertEquals(58, model.getChargedLevel());
        long overcharged = model.getFullChargeDuration();
        assertTrue(overcharged > 44 * MINUTE && overcharged <= 45 * MINUTE);
    }

    @Test
    public void noChargingReportWhenTheUserSwitchedItOff() {
        new GeneralSettingsStore(app).setChargeDialogShown(false);
        AppStart start = new AppStart();
        // The app's process starts, and with it the background service.
        start.run(300);
        battery(40, BatteryManager.BATTERY_PLUGGED_USB);
        start.run(200);
        battery(60, 0);
        start.run(500);
        assertFalse(start.fronts().contains(ChargeDialogActivity.class));
    }

    @Test
    public void saverOpenedAgainWithinFiveMinutesShowsTheOptimalStatus() {
        new BatterySaverMonitor(app).markSaverTime();
        AppStart start = new AppStart();
        app.startActivity(new Intent(app, ChargeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        start.run(5500);
        TextView title = start.front().findViewById(R.id.end_page_tittle_tv);
        assertEquals("Reached optimal status", title.getText().toString());
    }

    private void battery(int level, int plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }
}

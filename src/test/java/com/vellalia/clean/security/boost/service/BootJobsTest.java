package com.vellalia.clean.security.boost.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.TestSpeedApplication;
import com.vellalia.clean.security.boost.ailocklib.log.PreferenceHelper;
import com.vellalia.clean.security.boost.ailocklib.service.AILockService;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Autostart after boot (BootReceiver) and the background init the app starts (InitDataService). */
@RunWith(RobolectricTestRunner.class)
public class BootJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The device boots; the service starts asked for before it are cleared first. */
    private void boot() {
        ServiceDevice.startedServiceIntents();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootOnWifiStartsTheSpeedServiceForAWifiCheckAndBothLocksThatAreOn() {
        PreferenceHelper.putBoolean(app, "SETTINGS_SAFE_LOCK_KEY", true);
        new AppLockStore(app).setPasswordStyle(2);
        TestSpeedApplication.joinWifi("HomeNet");

        boot();

        List<Intent> started = ServiceDevice.startedServiceIntents();
        assertEquals(3, started.size());
        assertEquals(SpeedService.class.getName(), started.get(0).getComponent().getClassName());
        assertTrue(started.get(0).getBooleanExtra("EXTRA_BOOT_WIFI", false));
        assertEquals(AILockService.class.getName(), started.get(1).getComponent().getClassName());
        assertEquals(SafeLockService.class.getName(), started.get(2).getComponent().getClassName());
    }

    @Test
    public void bootWithoutWifiStartsThePlainSpeedServiceAndNoLockThatIsOff() {
        ServiceDevice.offline();

        boot();

        List<Intent> started = ServiceDevice.startedServiceIntents();
        assertEquals(1, started.size());
        assertEquals(SpeedService.class.getName(), started.get(0).getComponent().getClassName());
        assertFalse(started.get(0).hasExtra("EXTRA_BOOT_WIFI"));
    }

    @Test
    public void theLaunchStartsTheInitServiceWhichStartsTheSpeedServiceAndTheLocksThatAreOn() {
        PreferenceHelper.putBoolean(app, "SETTINGS_SAFE_LOCK_KEY", true);
        new AppLockStore(app).setPasswordStyle(2);
        AppStart start = new AppStart();
        start.launch();
        start.run(1000);
        assertNotNull(start.service(AILockService.class));
        assertNotNull(start.service(SafeLockService.class));
        assertNotNull(start.service(SpeedService.class));
    }
}

package com.vellalia.clean.security.boost.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.vellalia.clean.security.boost.TestSpeedApplication;
import com.vellalia.clean.security.boost.ailocklib.log.PreferenceHelper;
import com.vellalia.clean.security.boost.ailocklib.service.AILockService;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Autostart after boot (BootReceiver) and the background init the app starts (InitDataService). */
@RunWith(RobolectricTestRunner.class)
public class BootJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ServiceDevice.startedServices();
    }

    private void boot() {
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
    public void theAppStartsTheInitServiceWhichStartsTheSpeedServiceAndTheLocksThatAreOn() {
        PreferenceHelper.putBoolean(app, "SETTINGS_SAFE_LOCK_KEY", true);
        new AppLockStore(app).setPasswordStyle(2);
        InitDataService.start(app);
        Intent init = ServiceDevice.startedServiceIntents().get(0);
        assertEquals(InitDataService.class.getName(), init.getComponent().getClassName());

        InitDataService service = org.robolectric.Robolectric.buildService(InitDataService.class, init).create().get();
        service.onHandleIntent(init);

        assertEquals(Arrays.asList(AILockService.class.getName(), SafeLockService.class.getName(),
                SpeedService.class.getName()), ServiceDevice.startedServices());
        // Any other action does nothing.
        service.onHandleIntent(new Intent(app, InitDataService.class));
        assertTrue(ServiceDevice.startedServices().isEmpty());
    }
}

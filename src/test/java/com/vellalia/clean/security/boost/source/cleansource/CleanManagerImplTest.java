package com.vellalia.clean.security.boost.source.cleansource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.superx.android.cleanlibrary.clean.CleanService;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The clean bookkeeping the home screen, the reminders and the clean screen rely on: the 5-minute
 * clean window, the 15-minute junk check, the junk notification rule and the size scan.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanManagerImplTest {
    private static final long MINUTE = 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = new AppPreferences(app);
    private final CleanManagerImpl manager = new CleanManagerImpl(app);

    @Test
    public void theCleanExpiresAfterFiveMinutesAndTheJunkCheckIsDueAfterFifteen() {
        assertTrue(manager.isCleanExpired());
        assertTrue(manager.isJunkCheckDue());
        manager.recordCleanTime();
        assertFalse(manager.isCleanExpired());
        assertFalse(manager.isJunkCheckDue());
        prefs.put("KEY_LAST_CLEAN_TIME", System.currentTimeMillis() - 6 * MINUTE);
        assertTrue(manager.isCleanExpired());
        assertFalse(manager.isJunkCheckDue());
        prefs.put("KEY_LAST_CLEAN_TIME", System.currentTimeMillis() - 16 * MINUTE);
        assertTrue(manager.isJunkCheckDue());
    }

    @Test
    public void junkIsNotifiedWhenItsScanFollowsTheRequestAndNoCleanNoticeCameWithinTheHour() {
        long now = System.currentTimeMillis();
        manager.setRequestNotifyTime(now - 90 * 1000L);
        manager.setCleanNotifyTime(now - 61 * MINUTE);
        manager.startSizeScan();
        assertTrue(manager.shouldNotifyJunk());

        manager.setCleanNotifyTime(now - 30 * MINUTE);
        assertFalse(manager.shouldNotifyJunk());

        manager.setCleanNotifyTime(now - 61 * MINUTE);
        manager.setRequestNotifyTime(now - 3 * MINUTE);
        assertFalse(manager.shouldNotifyJunk());
    }

    @Test
    public void theSizeScanStartsTheCleanServiceForTheSizeOnly() {
        // The services the app's own start asked for aside.
        shadowOf(app).clearStartedServices();
        manager.startSizeScan();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CleanService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("KEY_CLEAN_LIBRARY_GET_SIZE", false));
    }
}

package com.vellalia.clean.security.boost.source.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.fast.android.boostlibrary.model.ProcessInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The memory figures the boost screens show, and which running apps a boost stops. */
@RunWith(RobolectricTestRunner.class)
public class MemoryBoostServiceImplTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    private final MemoryBoostServiceImpl service = new MemoryBoostServiceImpl(app);

    @Test
    public void theMeasuredShareIsKeptAWhileAndABoostShowsItsTargetForTenMinutes() {
        inUse(60);
        assertEquals(60, service.getMemoryPercent());
        inUse(80);
        assertEquals(60, service.getMemoryPercent());
        // under 70 % in use the target is 2 to 4 points lower
        int target = service.getRandomizedPercent();
        assertTrue(target >= 56 && target <= 58);

        service.markBoostTime();
        service.setRandomMemoryPercent(target);
        assertEquals(target, service.getMemoryPercent());
    }

    @Test
    public void aBoostLeavesTheServicesTheUserDidNotSelect() throws Exception {
        ProcessInfo selected = new ProcessInfo("com.example.music", "Music", null, 1024, ProcessInfo.TYPE_SERVICE);
        selected.setChecked(true);
        ProcessInfo unselected = new ProcessInfo("com.example.sync", "Sync", null, 1024, ProcessInfo.TYPE_SERVICE);
        service.killProcesses(Arrays.asList(selected, unselected));
        for (int i = 0; i < 40 && shadowOf(activityManager).getBackgroundPackage() == null; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(100);
        assertEquals("com.example.music", shadowOf(activityManager).getBackgroundPackage());
    }

    private void inUse(int percent) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 1000L * 1024 * 1024;
        memory.availMem = memory.totalMem * (100 - percent) / 100;
        shadowOf(activityManager).setMemoryInfo(memory);
    }
}

package com.vellalia.clean.security.boost.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.InstalledApps;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.main.MainActivity;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostServiceImpl;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The memory boost from the home screen's memory card, on a device with 75 % of its memory in use
 * and two other apps running.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MemoryJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

    @Before
    public void device() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4000L * 1024 * 1024;
        memory.availMem = 1000L * 1024 * 1024;
        shadowOf(activityManager).setMemoryInfo(memory);
        InstalledApps.install("com.example.game", "Game", 300 * 1024);
        InstalledApps.install("com.example.chat", "Chat", 200 * 1024);
        // a new app process has no earlier scan to reuse; this JVM may keep one from another test
        new MemoryBoostServiceImpl(app).scanRunningProcessesShared(true).toBlocking().first();
    }

    @Test
    public void boostKillsTheRunningAppsAndShowsTheMemoryFreed() {
        AppStart start = new AppStart();
        MainActivity.start(app);
        start.run(1500);
        start.front().findViewById(R.id.performance_function_left).performClick();
        start.run(9000);
        assertEquals(MemoryActivity.class, start.front().getClass());

        String result = ((TextView) start.front().findViewById(R.id.end_page_info_tv)).getText().toString();
        Matcher freed = Pattern.compile("Freed (\\d+)% of memory").matcher(result);
        assertTrue(result, freed.matches());
        // shown for ten minutes: the used share after the boost, 50..65 % from 75 % in use
        int after = new AppPreferences(app).getInt("KEY_RANDOM_MEMORY_PERCENT", -1);
        assertEquals(75 - after, Integer.parseInt(freed.group(1)));
        assertTrue(after >= 50 && after <= 65);
        assertFalse(new MemoryBoostServiceImpl(app).isCooldownOver());
        assertTrue(shadowOf(activityManager).getBackgroundPackage().startsWith("com.example."));
    }

    @Test
    public void aBoostWithinTenMinutesOnlyPlaysTheLoadingAndFreesNothing() {
        new MemoryBoostServiceImpl(app).markBoostTime();
        AppStart start = new AppStart();
        MemoryActivity.start(app);
        start.run(5000);
        String result = ((TextView) start.front().findViewById(R.id.end_page_info_tv)).getText().toString();
        assertEquals("Your phone is already running fast", result);
        assertEquals(null, shadowOf(activityManager).getBackgroundPackage());
    }

    @Test
    public void backDuringTheBoostAsksFirstAndCancelLeaves() {
        AppStart start = new AppStart();
        MemoryActivity.start(app);
        start.run(1000);
        Activity memory = start.front();
        memory.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(memory.isFinishing());
        exit.findViewById(R.id.common_master_cancel_tv).performClick();
        assertTrue(memory.isFinishing());
    }

    @Test
    public void theHomeScreenShortcutBoostsShowsTheSizeFreedAndCloses() {
        AppStart start = new AppStart();
        // what the launcher sends when the shortcut is tapped
        app.startActivity(new Intent(Intent.ACTION_MAIN).setClass(app, MemoryShortcutActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        start.run(2500);
        Activity shortcut = start.front();
        assertEquals(MemoryShortcutActivity.class, shortcut.getClass());
        assertEquals("500.0KB freed", text(shortcut, R.id.memory_boost_shortcut_result_desc_txt));
        assertFalse(new MemoryBoostServiceImpl(app).isCooldownOver());
        assertTrue(shadowOf(activityManager).getBackgroundPackage().startsWith("com.example."));
        start.run(3500);
        assertTrue(shortcut.isFinishing());
    }

    @Test
    public void theBoostDialogStopsTheRunningAppsAndShowsTheirSize() {
        AppStart start = new AppStart();
        app.startActivity(new Intent(app, BoostDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        start.run(3500);
        Activity dialog = start.front();
        assertEquals("500.0 KB freed", text(dialog, R.id.boost_dialog_result_title_txt));
        assertEquals(500 * 1024L, new MemoryBoostServiceImpl(app).getMemoryJunkSize());
        assertTrue(shadowOf(activityManager).getBackgroundPackage().startsWith("com.example."));
        start.run(2500);
        assertTrue(dialog.isFinishing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

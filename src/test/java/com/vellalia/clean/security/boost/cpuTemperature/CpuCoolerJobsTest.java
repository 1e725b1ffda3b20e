package com.vellalia.clean.security.boost.cpuTemperature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.InstalledApps;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.cpuTemperature.prefs.CpuTempPrefs;
import com.vellalia.clean.security.boost.main.MainActivity;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostServiceImpl;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The CPU cooler from the home screen's CPU card, on a device whose CPU thermal zone reads 45 °C
 * (found on an earlier visit) with two other apps running.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CpuCoolerJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void device() throws Exception {
        File zone = new File(app.getCacheDir(), "thermal_zone0/temp");
        zone.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(zone)) {
            out.write("45000\n");
        }
        CpuTempPrefs.getInstance().setCpuTempPath(zone.getPath());
        InstalledApps.install("com.example.game", "Game", 300 * 1024);
        InstalledApps.install("com.example.chat", "Chat", 200 * 1024);
        // a new app process has no earlier scan to reuse; this JVM may keep one from another test
        new MemoryBoostServiceImpl(app).scanRunningProcessesShared(true).toBlocking().first();
    }

    @Test
    public void coolDownStopsTheAppsHeatingTheCpuAndShowsTheLowerTemperature() {
        AppStart start = new AppStart();
        MainActivity.start(app);
        start.run(1500);
        View[] cards = cards(start.front().findViewById(R.id.common_recycler));
        cards[1].findViewById(R.id.performance_function_right).performClick();
        start.run(1000);
        assertEquals(CpuTempActivity.class, start.front().getClass());
        assertEquals("45°C", text(start.front(), R.id.cpu_temp_value_txt));
        RecyclerView apps = start.front().findViewById(R.id.cpu_temp_recycler);
        assertEquals("2 apps are heating your CPU", text(apps.getChildAt(0), R.id.cpu_list_item_title));
        assertEquals(3, apps.getChildCount());

        start.front().findViewById(R.id.cpu_temp_cool_btn).performClick();
        start.run(4000);
        Matcher result = Pattern.compile("CPU cooled down to (\\d+)°C").matcher(text(start.front(), R.id.end_page_info_tv));
        assertTrue(result.matches());
        int offset = CpuTempPrefs.getInstance().getRandomCoolTemp();
        assertEquals(45 - offset, Integer.parseInt(result.group(1)));
        assertTrue(offset >= 3 && offset <= 7);
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        assertTrue(shadowOf(activityManager).getBackgroundPackage().startsWith("com.example."));
    }

    @Test
    public void withinTenMinutesOfCoolingTheLoweredTemperatureShowsInTheChosenUnit() {
        CpuTempPrefs.getInstance().setCpuCoolLastTime(System.currentTimeMillis());
        CpuTempPrefs.getInstance().setRandomCoolTemp(5);
        GeneralSettingsStore settings = new GeneralSettingsStore(app);
        settings.setTempUnit(settings.getTempUnitOptions()[1]);

        AppStart start = new AppStart();
        CpuTempActivity.start(app);
        start.run(1000);
        // 40 °C is 104 °F
        assertEquals("104°F", text(start.front(), R.id.cpu_temp_value_txt));
        assertEquals(View.GONE, start.front().findViewById(R.id.cpu_temp_cool_btn).getVisibility());
        start.run(2000);
        assertEquals("Reached optimal status", text(start.front(), R.id.end_page_info_tv));
    }

    private static View[] cards(RecyclerView home) {
        View[] cards = new View[2];
        int found = 0;
        for (int i = 0; i < home.getChildCount() && found < 2; i++) {
            if (home.getChildAt(i).findViewById(R.id.performance_function_right) != null) {
                cards[found++] = home.getChildAt(i);
            }
        }
        return cards;
    }

    private static String text(Object parent, int id) {
        View view = parent instanceof View ? ((View) parent).findViewById(id) : ((android.app.Activity) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}

package com.vellalia.clean.security.boost.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.charge.ChargeActivity;
import com.vellalia.clean.security.boost.clean.CleanActivity;
import com.vellalia.clean.security.boost.cpuTemperature.CpuTempActivity;
import com.vellalia.clean.security.boost.memory.MemoryActivity;
import com.vellalia.clean.security.boost.oneKeyScan.OneKeyScanActivity;
import com.vellalia.clean.security.boost.source.devicescore.DeviceScoreImpl;
import com.vellalia.clean.security.boost.source.prefs.TrayAppPrefs;
import com.vellalia.clean.security.boost.source.scan.MemorySource2;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The Performance tab: the status card, the four summary cards and the protection-days toast. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PerformanceJobsTest {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppStart start = new AppStart();

    @Test
    public void virusesLeftByTheLastScanShowDangerAndTheCircleStartsAScan() {
        MemorySource2 scan = new MemorySource2(app);
        scan.setResultShowCount(1);
        scan.setProgress(2);
        openHome();

        assertEquals(app.getString(R.string.main_status_danger), text(start.front().findViewById(R.id.performance_header_status_txt)));
        assertEquals(3, new DeviceScoreImpl(app).getMainStatus());
        start.front().findViewById(R.id.performance_header_circle_status_img).performClick();
        assertOpened(OneKeyScanActivity.class);
    }

    @Test
    public void summaryCardsShowMemoryUseAndTheCpuInTheChosenUnitAndOpenTheirTools() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        new GeneralSettingsStore(app).setTempUnit(app.getString(R.string.common_unit_fahrenheit));
        openHome();

        View root = start.front().findViewById(R.id.common_recycler);
        List<View> lefts = all(root, R.id.performance_function_left);
        List<View> rights = all(root, R.id.performance_function_right);
        View memoryCard = lefts.get(0);
        assertEquals("75%", text(memoryCard.findViewById(R.id.performance_function_percent_txt)));
        assertEquals("3.0 GB/4.0 GB", text(memoryCard.findViewById(R.id.performance_function_item_detail_txt)));
        View cpuCard = rights.get(1);
        assertTrue(text(cpuCard.findViewById(R.id.performance_function_percent_txt)).endsWith("°F"));

        memoryCard.performClick();
        assertOpened(MemoryActivity.class);
        rights.get(0).performClick();
        assertOpened(CleanActivity.class);
        lefts.get(1).performClick();
        assertOpened(ChargeActivity.class);
        cpuCard.performClick();
        assertOpened(CpuTempActivity.class);
    }

    @Test
    public void withProtectionOnTheHomeCountsTheDaysSinceInstall() {
        new GeneralSettingsStore(app).setRealTimeEnabled(true);
        TrayAppPrefs prefs = new TrayAppPrefs(app);
        prefs.setFirstInstallTime(System.currentTimeMillis() - 5 * DAY - 1000);
        openHome();

        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.common_toast_text);
        assertEquals(app.getString(R.string.notify_tip_protect_day, "5"), text(toast));
        assertEquals(5, prefs.getProtectAppDays());
    }

    private void openHome() {
        MainActivity.start(app);
        start.run(1000);
        assertEquals(MainActivity.class, start.front().getClass());
    }

    private void assertOpened(Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static List<View> all(View view, int id) {
        List<View> found = new ArrayList<>();
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }
}

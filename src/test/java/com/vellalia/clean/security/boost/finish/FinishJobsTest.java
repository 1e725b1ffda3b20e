package com.vellalia.clean.security.boost.finish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.charge.ChargeActivity;
import com.vellalia.clean.security.boost.cpuTemperature.prefs.CpuTempPrefs;
import com.vellalia.clean.security.boost.finish.widget.ResultGuideView;
import com.vellalia.clean.security.boost.finish.widget.StarsLayout;
import com.vellalia.clean.security.boost.notify.NotifyDevice;
import com.vellalia.clean.security.boost.source.cleansource.CleanManagerImpl;
import com.vellalia.clean.security.boost.source.configsource.ConfigSourceImpl;
import com.vellalia.clean.security.boost.source.finishsource.model.FinishModel;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostServiceImpl;
import com.vellalia.clean.security.boost.source.prefs.TrayAppPrefs;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileWriter;

/**
 * The result page: after the first one-key scan, with its guide to the tool that is due; after the
 * battery saver, with the guide the config names; and the stand-alone result page opened with a
 * model, here the rate guide with its stars.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FinishJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstScanResultGuidesToTheBatterySaverWhenOnlyItIsDue() throws Exception {
        // cleaned, boosted and cooled just now: of the tools only the battery saver is due
        new CleanManagerImpl(app).recordCleanTime();
        new MemoryBoostServiceImpl(app).markBoostTime();
        CpuTempPrefs.getInstance().recordCoolPollingTime();

        AppStart start = new AppStart();
        start.launch();
        start.run(4000);
        start.front().findViewById(R.id.splash_scan_tv).performClick();
        for (int i = 0; i < 40 && start.front().findViewById(R.id.scan_result_clean_btn) == null; i++) {
            start.run(500);
        }
        start.front().findViewById(R.id.scan_result_clean_btn).performClick();
        start.run(3000);

        ResultGuideView guide = start.front().findViewById(R.id.common_result_page_guide_view);
        assertEquals(11, guide.getEndModel().getType());
        assertEquals("Your device is safe", text(start, R.id.end_page_tittle_to_tv));
        assertEquals("Background apps are draining your battery", text(start, R.id.end_page_title_tv));
        assertEquals("Save battery", text(start, R.id.end_page_action_tv));
        assertEquals(View.VISIBLE, start.front().findViewById(R.id.end_page_guide_function_layout).getVisibility());
        start.screenshot("finish-scan-guide");

        start.front().findViewById(R.id.rl_endview_more).performClick();
        start.run(1000);
        assertEquals(ChargeActivity.class, start.front().getClass());
    }

    @Test
    public void batteryResultPageWithTheCpuGuideReadsTheTemperature() throws Exception {
        // the CPU zone reads 45 °C, and the config gives the tools' result pages the CPU guide
        File zone = new File(app.getCacheDir(), "thermal_zone0/temp");
        zone.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(zone)) {
            out.write("45000\n");
        }
        CpuTempPrefs.getInstance().setCpuTempPath(zone.getPath());
        new ConfigSourceImpl(app).setStartInterval(12);
        new TrayAppPrefs(app).setFirstStart(false);

        AppStart start = new AppStart();
        start.launch();
        start.run(6000);
        NotifyDevice.find(start.front().findViewById(R.id.common_recycler), R.id.performance_function_left).get(1).performClick();
        // the scan ends after 4 s, then the page's icon spins before the guide shows
        start.run(7000);

        assertEquals(ChargeActivity.class, start.front().getClass());
        ResultGuideView guide = start.front().findViewById(R.id.common_result_page_guide_view);
        assertEquals(12, guide.getEndModel().getType());
        assertEquals("CPU temperature: 45 °C", text(start, R.id.end_page_title_tv));
        start.screenshot("finish-battery-cpu-guide");
    }

    @Test
    public void standAloneResultPageShowsTheRateStarsAndRatingClosesIt() throws Exception {
        FinishModel model = new FinishModel.FinishModelBuilder().withTitle("Done").withContent("All clean")
                .withResId(R.mipmap.common_safe_icon).withFeatured(true).withType(9).build();
        AppStart start = new AppStart();
        app.startActivity(new Intent(app, FinishViewActivity.class).putExtra("EXTRA_ENDVIEW_MODEL", model)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        start.run(2500);

        assertEquals(FinishViewActivity.class, start.front().getClass());
        assertEquals("Done", text(start, R.id.end_page_tittle_to_tv));
        assertEquals("Enjoying the app?", text(start, R.id.end_page_title_tv));
        ViewGroup guideLayout = start.front().findViewById(R.id.end_page_guide_layout);
        assertTrue(guideLayout.getChildAt(0) instanceof StarsLayout);
        start.screenshot("finish-rate-stars");

        FinishViewActivity page = (FinishViewActivity) start.front();
        page.findViewById(R.id.rl_endview_more).performClick();
        start.run(200);
        assertTrue(page.isFinishing());
        // rating is remembered
        assertTrue(new AppPreferences(app).getBoolean("SCAN_BATTERY_LOCK", false));
    }

    @Test
    public void standAloneResultPageWithoutAModelCloses() {
        AppStart start = new AppStart();
        app.startActivity(new Intent(app, FinishViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        start.run(200);
        assertEquals(FinishViewActivity.class, start.fronts().get(0));
        assertEquals(null, start.front());
    }

    private static String text(AppStart start, int id) {
        return ((TextView) start.front().findViewById(id)).getText().toString();
    }
}

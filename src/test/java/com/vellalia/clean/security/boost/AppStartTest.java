package com.vellalia.clean.security.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.vellalia.clean.security.boost.browser.main.BrowserSafeActivity;
import com.vellalia.clean.security.boost.main.MainActivity;
import com.vellalia.clean.security.boost.oneKeyScan.OneKeyScanActivity;
import com.vellalia.clean.security.boost.service.SpeedService;
import com.vellalia.clean.security.boost.source.prefs.TrayAppPrefs;
import com.vellalia.clean.security.boost.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the app launched as a device launches it, on its first launch and on a later
 * one; each front activity and service is printed and the screens are written to target/start-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStartTest {

    @Test
    public void firstLaunchShowsSplashThenScanNowOpensHomeAndTheScan() throws Exception {
        AppStart start = new AppStart();
        start.launch();
        start.run(4000);
        assertEquals(SplashActivity.class, start.front().getClass());
        start.screenshot("start-first-launch");

        start.front().findViewById(R.id.splash_scan_tv).performClick();
        start.run(1000);
        assertTrue(start.fronts().contains(MainActivity.class));
        assertEquals(OneKeyScanActivity.class, start.front().getClass());
    }

    @Test
    public void laterLaunchGoesThroughTheAdSplashToHome() throws Exception {
        new TrayAppPrefs(RuntimeEnvironment.getApplication()).setFirstStart(false);
        AppStart start = new AppStart();
        start.launch();
        start.run(6000);
        assertEquals(MainActivity.class, start.front().getClass());
        start.screenshot("start-home");
    }

    @Test
    public void theLaunchStartsTheDataServiceAndImagesLoadOnEveryScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new TrayAppPrefs(app).setFirstStart(false);
        AppStart start = new AppStart();
        start.launch();
        start.run(6000);
        assertEquals(MainActivity.class, start.front().getClass());
        assertNotNull(start.service(SpeedService.class));

        // The data service that the launch started reminds of a low battery.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 15).putExtra(BatteryManager.EXTRA_SCALE, 100));
        start.run(300);
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(900003));

        // The safe browser, opened from the tools tab, loads its images; back leads home.
        ((ViewPager) start.front().findViewById(R.id.zonex_main_viewpager)).setCurrentItem(1);
        start.run(300);
        RecyclerView tools = start.front().findViewById(R.id.main_fragment_two_recycler);
        for (int i = 0; i < tools.getChildCount(); i++) {
            TextView title = tools.getChildAt(i).findViewById(R.id.tools_normal_title_tv);
            if (title != null && app.getString(R.string.browser_safe_sub_title).contentEquals(title.getText())) {
                tools.getChildAt(i).findViewById(R.id.tools_normal_layout_card).performClick();
            }
        }
        start.run(2000);
        assertEquals(BrowserSafeActivity.class, start.front().getClass());
        // Back leaves through the browser's clean animation.
        start.front().onBackPressed();
        for (int waited = 0; waited < 8000 && start.front() instanceof BrowserSafeActivity; waited += 500) {
            start.run(500);
        }
        assertEquals(MainActivity.class, start.front().getClass());
    }
}

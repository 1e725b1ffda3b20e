package com.vellalia.clean.security.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vellalia.clean.security.boost.main.MainActivity;
import com.vellalia.clean.security.boost.oneKeyScan.OneKeyScanActivity;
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
 * one; each front activity is printed and the screens are written to target/start-*.png.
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
}

package com.vellalia.clean.security.boost.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Process;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.InstalledApps;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.memory.MemoryActivity;
import com.vellalia.clean.security.boost.plugins.floatball.BallSmallView;
import com.vellalia.clean.security.boost.settings.SettingsActivity;
import com.vellalia.clean.security.boost.source.bean.IntSetting;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;
import com.vellalia.clean.security.boost.util.EventCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.IOException;
import java.util.List;

/**
 * The floating memory ball: its service as the app starts it, and the ball in the WindowManager
 * over other apps, on a device with 65 % of its memory in use that lets the app draw overlays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BallJobsTest {
    private static final String LAUNCHER = "com.example.launcher";
    private static final String GAME = "com.example.game";

    private final Application app = RuntimeEnvironment.getApplication();
    private AppStart start;

    @Before
    public void setUp() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4000L * 1024 * 1024;
        memory.availMem = memory.totalMem * 35 / 100;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        ShadowSettings.setCanDrawOverlays(true);
        start = new AppStart();
    }

    private void startBall() {
        BallWindowService.start(app);
        start.run(700);
    }

    private List<BallSmallView> balls() {
        return ServiceDevice.overlays(BallSmallView.class);
    }

    /** The colour the ball is drawn in, read at the top of its circle. */
    private static int colour(BallSmallView ball) {
        ball.measure(0, 0);
        ball.layout(0, 0, ball.getMeasuredWidth(), ball.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(ball.getWidth(), ball.getHeight(), Bitmap.Config.ARGB_8888);
        ball.draw(new Canvas(bitmap));
        return bitmap.getPixel(ball.getWidth() / 2, 2);
    }

    private void usageAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), mode);
    }

    private void inFront(String packageName) {
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(packageName).setClass(packageName + ".Main").setTimeStamp(System.currentTimeMillis())
                .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        start.run(600);
    }

    @Test
    public void theBallShowsTheMemoryUseAtTheRightEdgeAndATapOpensTheMemoryBoost() {
        startBall();

        List<BallSmallView> balls = balls();
        assertEquals(1, balls.size());
        BallSmallView ball = balls.get(0);
        assertEquals(ContextCompat.getColor(app, R.color.notify_shortcut_progress_yellow), colour(ball));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ball.getLayoutParams();
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, params.x);

        ball.performClick();
        start.run(300);
        assertEquals(MemoryActivity.class, start.fronts().get(0));

        // A boost hides it while it runs and shows it again after; stopping the service takes it away.
        EventCenter.getInstance().post(new IntSetting().setValue(1));
        start.run(700);
        assertTrue(balls().isEmpty());
        EventCenter.getInstance().post(new IntSetting().setValue(2));
        start.run(700);
        assertEquals(1, balls().size());
        BallWindowService.stop(app);
        start.run(100);
        assertTrue(balls().isEmpty());
    }

    @Test
    public void setToTheHomeScreenOnlyTheBallFollowsTheAppInFrontWhileTheScreenIsOn() throws IOException {
        new GeneralSettingsStore(app).setFloatBallLaunchShown(true);
        InstalledApps.install(GAME, "Game", 10);
        InstalledApps.install(LAUNCHER, "Launcher", 10);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(LAUNCHER, LAUNCHER + ".Main"), home);
        usageAccess(AppOpsManager.MODE_ALLOWED);

        inFront(GAME);
        startBall();
        assertTrue(balls().isEmpty());
        inFront(LAUNCHER);
        assertEquals(1, balls().size());
        inFront(GAME);
        assertTrue(balls().isEmpty());

        // With the screen off it stops following, and starts again once the screen is on, or the
        // clock is set.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        inFront(LAUNCHER);
        assertTrue(balls().isEmpty());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        start.run(600);
        assertEquals(1, balls().size());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        inFront(GAME);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        start.run(600);
        assertTrue(balls().isEmpty());
    }

    @Test
    public void askedForUsageAccessFromTheSettingsTheServiceReturnsToTheSettingsOnceItIsGiven() {
        usageAccess(AppOpsManager.MODE_DEFAULT);
        startBall();

        EventCenter.getInstance().post(new IntSetting().setValue(0));
        start.run(500);
        assertTrue(start.fronts().isEmpty());
        usageAccess(AppOpsManager.MODE_ALLOWED);
        start.run(500);
        assertEquals(SettingsActivity.class, start.front().getClass());
        // Once back, the watch is over.
        start.run(500);
        assertEquals(1, start.fronts().size());
    }
}

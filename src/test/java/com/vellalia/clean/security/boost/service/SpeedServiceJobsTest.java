package com.vellalia.clean.security.boost.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fast.android.boostlibrary.model.ProcessInfo;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.superx.android.cleanlibrary.clean.CleanService;
import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.BoundServices;
import com.vellalia.clean.security.boost.InstalledApps;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.TestSpeedApplication;
import com.vellalia.clean.security.boost.browser.main.BrowserSafeActivity;
import com.vellalia.clean.security.boost.charge.ChargeActivity;
import com.vellalia.clean.security.boost.charge.ChargeDialogActivity;
import com.vellalia.clean.security.boost.clean.CleanActivity;
import com.vellalia.clean.security.boost.cpuTemperature.CpuTempActivity;
import com.vellalia.clean.security.boost.cpuTemperature.prefs.CpuTempPrefs;
import com.vellalia.clean.security.boost.main.MainActivity;
import com.vellalia.clean.security.boost.memory.MemoryActivity;
import com.vellalia.clean.security.boost.notify.setting.NotifySettingActivity;
import com.vellalia.clean.security.boost.oneKeyScan.OneKeyScanActivity;
import com.vellalia.clean.security.boost.oneKeyScan.ScanDevice;
import com.vellalia.clean.security.boost.plugins.transparent.TransparentView;
import com.vellalia.clean.security.boost.receiver.BoostActionNotifier;
import com.vellalia.clean.security.boost.receiver.NotifyShortCutManager;
import com.vellalia.clean.security.boost.safelock.manager.SafeLockManagerActivity;
import com.vellalia.clean.security.boost.safemessage.SafeMessageSettingActivity;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.source.bean.RetryLimit;
import com.vellalia.clean.security.boost.source.browser.SearchRepositoryImpl;
import com.vellalia.clean.security.boost.source.chargesource.model.ChargeModel;
import com.vellalia.clean.security.boost.source.configsource.ConfigSourceImpl;
import com.vellalia.clean.security.boost.source.configsource.model.ServiceConfig;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostServiceImpl;
import com.vellalia.clean.security.boost.source.prefs.TrayAppPrefs;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;
import com.vellalia.clean.security.boost.source.trust.TrustStoreImpl;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.vellalia.clean.security.boost.util.notification.ListItemBinder;
import com.vellalia.clean.security.boost.wifi.autoscan.WifiAutoScanPresenter;
import com.vellalia.clean.security.boost.wifi.boost.WifiBoostActivity;
import com.vellalia.clean.security.boost.wifi.safe.WifiSafeActivity;
import com.vellalia.clean.security.boost.wifi.safe.WifiSpeedActivity;

import net.grandcentrix.tray.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * The background service as the system runs it (started with the app's process), on a device past the
 * app's first ten minutes, with its memory, CPU and battery given through the platform's hooks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SpeedServiceJobsTest {
    private static final int SHORTCUT_ID = NotifyShortCutManager.class.getName().hashCode();

    private final Application app = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();
    private AppStart start;
    private SpeedService service;

    @Before
    public void setUp() throws IOException {
        new TrayAppPrefs(app).setFirstStart(false);
        memoryUsed(65);
        cpuAt(55);
        BoundServices.serve(CleanService.class);
        start = new AppStart();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private void memoryUsed(int percent) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4000L * 1024 * 1024;
        memory.availMem = memory.totalMem * (100 - percent) / 100;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
    }

    private void cpuAt(int celsius) throws IOException {
        File zone = new File(app.getCacheDir(), "thermal_zone0/temp");
        zone.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(zone)) {
            out.write(celsius * 1000 + "\n");
        }
        CpuTempPrefs.getInstance().setCpuTempPath(zone.getPath());
    }

    private void battery(int level, boolean plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged ? BatteryManager.BATTERY_PLUGGED_AC : 0));
    }

    /** The app's process starts, and with it the background service. */
    private void startService() {
        start.run(300);
        service = start.service(SpeedService.class);
        assertNotNull(service);
    }

    private static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theShortcutShowsMemoryCpuAndBatteryAndEachOfItsButtonsOpensItsScreen() {
        battery(20, false);
        startService();
        // The minute tick shows it again with the battery level the service has read since.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        start.run(300);

        Notification shortcut = ServiceDevice.notification(SHORTCUT_ID);
        assertNotNull(shortcut);
        assertTrue((shortcut.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        View bar = ServiceDevice.drawn(shortcut);
        assertEquals("65%", ServiceDevice.text(bar, R.id.notify_shortcut_boost_progress_txt));
        assertEquals(View.VISIBLE, bar.findViewById(R.id.notify_shortcut_boost_progress_yellow).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.notify_shortcut_boost_progress_green).getVisibility());
        assertEquals("55°C", ServiceDevice.text(bar, R.id.notify_shortcut_cpu_temp_txt));
        assertEquals(R.mipmap.notify_shortcut_cpu_highlight, icon(bar, R.id.notify_shortcut_cpu_img));
        assertEquals(R.mipmap.notify_shortcut_battery_highlight, icon(bar, R.id.notify_shortcut_battery_img));

        int[] buttons = {R.id.notify_shortcut_main, R.id.notify_shortcut_boost, R.id.notify_shortcut_clean,
                R.id.notify_shortcut_battery, R.id.notify_shortcut_cpu, R.id.notify_shortcut_wifi};
        Class<?>[] screens = {MainActivity.class, MemoryActivity.class, CleanActivity.class,
                ChargeActivity.class, CpuTempActivity.class, WifiSpeedActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            int before = start.fronts().size();
            ServiceDevice.tapIn(shortcut, buttons[i]);
            start.run(300);
            // The screen that came up first (off Wi-Fi the speed test hands on to its result page).
            assertEquals(screens[i], start.fronts().get(before));
        }
    }

    /** The device's clock zone puts the local time at the given hour and minute (and 5 s). */
    private static void localTime(int hour, int minute) {
        long day = 24L * 3600 * 1000;
        long offset = Math.floorMod((hour * 3600L + minute * 60L + 5) * 1000 - System.currentTimeMillis(), day);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "Test"));
    }

    private void tick() {
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        start.run(300);
    }

    @Test
    public void atItsMorningMinuteTheAppLockReminderShowsTwiceAtMostAndItsTapOpensTheAppLock() {
        ListItemBinder.init();
        localTime(9, ListItemBinder.notifyMinutes[0]);
        // The user has not given the app usage access.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        startService();

        tick();
        Notification reminder = ServiceDevice.notification(200001);
        assertNotNull(reminder);
        assertTrue(ServiceDevice.texts(ServiceDevice.drawn(reminder)).contains(app.getString(R.string.applock_notify_remind_message)));
        ServiceDevice.notifications().cancel(200001);
        tick();
        assertNotNull(ServiceDevice.notification(200001));
        ServiceDevice.notifications().cancel(200001);
        tick();
        assertNull(ServiceDevice.notification(200001));

        ServiceDevice.tap(reminder.contentIntent);
        start.run(500);
        assertEquals(SafeLockManagerActivity.class, start.front().getClass());
    }

    @Test
    public void eachReminderShowsItsDataAndItsTapOpensItsScreen() {
        startService();
        List<ProcessInfo> apps = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            apps.add(new ProcessInfo("com.example.app" + i, "App " + i, null, 1024, ProcessInfo.TYPE_BACKGROUND));
        }
        Object[][] reminders = {
                {100001, null, app.getString(R.string.notify_to_much_messages), NotifySettingActivity.class},
                {200001, "", app.getString(R.string.applock_notify_remind_message), SafeLockManagerActivity.class},
                {300001, 3, "3", OneKeyScanActivity.class},
                {400001, 80, "80%", MemoryActivity.class},
                {400002, apps, null, MemoryActivity.class},
                {600002, null, app.getString(R.string.notify_virus_update_title), OneKeyScanActivity.class},
                {800001, "HomeNet", "HomeNet", WifiSafeActivity.class},
                {900001, "58°C", "58°C", CpuTempActivity.class},
                {900002, 9, "9", CpuTempActivity.class},
                {900003, 20, "20%", ChargeActivity.class},
                {900004, apps, "9", ChargeActivity.class},
                {900005, 12, "12", WifiBoostActivity.class},
                {900006, 600L * 1024 * 1024, "600", CleanActivity.class},
        };
        for (Object[] reminder : reminders) {
            int id = (Integer) reminder[0];
            service.showNotification(id, reminder[1]);
            Notification shown = ServiceDevice.notification(id);
            assertNotNull("reminder " + id, shown);
            if (reminder[2] != null) {
                String texts = ServiceDevice.texts(ServiceDevice.drawn(shown)).toString();
                assertTrue(id + " shows " + reminder[2] + ": " + texts, texts.contains((String) reminder[2]));
            }
            ServiceDevice.tap(shown.contentIntent);
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertNotNull("reminder " + id + " opens a screen", opened);
            assertEquals("reminder " + id, ((Class<?>) reminder[3]).getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void batteryAtOrBelowTheSetLevelIsRemindedOnceADay() {
        battery(25, false);
        startService();
        assertNull(ServiceDevice.notification(900003));

        battery(20, false);
        start.run(300);
        Notification low = ServiceDevice.notification(900003);
        assertNotNull(low);
        assertTrue(ServiceDevice.texts(ServiceDevice.drawn(low)).toString().contains("20%"));

        ServiceDevice.notifications().cancel(900003);
        battery(10, false);
        start.run(300);
        assertNull(ServiceDevice.notification(900003));
    }

    @Test
    public void unpluggingAfterAChargeShowsTheChargeReport() {
        battery(40, true);
        startService();
        battery(75, true);
        start.run(300);
        assertTrue(start.fronts().isEmpty());

        battery(75, false);
        start.run(300);
        assertEquals(ChargeDialogActivity.class, start.front().getClass());
        ChargeModel charge = start.front().getIntent().getParcelableExtra("KEY_CHARGE_MODEL");
        assertEquals(35, charge.getChargedLevel());
        // Shown once: a later unplugged report does not show it again.
        battery(74, false);
        start.run(300);
        assertEquals(1, start.fronts().size());
    }

    @Test
    public void atTheJunkMinuteAScanFindingOver500MbShowsTheJunkReminder() throws IOException {
        ListItemBinder.init();
        localTime(13, ListItemBinder.notifyMinutes[8]);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/old.apk");
        apk.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            file.setLength(600L * 1024 * 1024);
        }
        startService();

        // The minute's size scan runs in the clean service.
        tick();
        start.run(1000);

        Notification junk = ServiceDevice.notification(900006);
        assertNotNull(junk);
        assertTrue(ServiceDevice.texts(ServiceDevice.drawn(junk)).contains(app.getString(R.string.clean_junks, "600.0 MB")));
    }

    private void bootOnWifi() {
        TestSpeedApplication.joinWifi("HomeNet");
        SpeedService.startFromBoot(app, true);
        startService();
    }

    private void rejoinWifi() {
        ServiceDevice.offline();
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        start.run(100);
        TestSpeedApplication.joinWifi("HomeNet");
        start.run(300);
    }

    @Test
    public void joiningWifiOffersTheCheckUntilThreeOffersInARowWentUntapped() {
        bootOnWifi();
        Notification offer = ServiceDevice.notification(800001);
        assertNotNull(offer);
        assertTrue(ServiceDevice.texts(ServiceDevice.drawn(offer)).toString().contains("HomeNet"));

        for (int offers = 2; offers <= 4; offers++) {
            ServiceDevice.notifications().cancel(800001);
            rejoinWifi();
            assertEquals("offer " + offers, offers <= 3, ServiceDevice.notification(800001) != null);
        }
        // Tapping an offer opens the check and lets the offers come again.
        ServiceDevice.tap(offer.contentIntent);
        start.run(300);
        assertEquals(WifiSafeActivity.class, start.fronts().get(0));
        rejoinWifi();
        assertNotNull(ServiceDevice.notification(800001));
    }

    @Test
    public void withTheAutoScanOnJoiningWifiRunsTheChecksInTheScanWindow() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // No sign-in page: the login check answers 204, the network check 200.
            boolean login = exchange.getRequestURI().getPath().contains("generate");
            exchange.sendResponseHeaders(login ? 204 : 200, login ? -1 : 2);
            if (!login) {
                exchange.getResponseBody().write("ok".getBytes());
            }
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            AppPreferences prefs = new AppPreferences(app);
            prefs.put("WIFI_LOGIN_CHECK_URL", url);
            prefs.put("WIFI_NETWORK_CHECK_URL", url);
            new GeneralSettingsStore(app).setWifiAutoScanEnabled(true);
            bootOnWifi();
            assertEquals("HomeNet", overlayText(R.id.wifi_auto_scan_wifi_name_tv));
            assertNull(ServiceDevice.notification(800001));

            // The three checks take about seven seconds.
            for (int waited = 0; waited < 15000 && overlayText(R.id.wifi_auto_scan_result) == null; waited += 500) {
                start.run(500);
            }
            assertNull(overlayText(R.id.wifi_auto_scan_wifi_name_tv));
            assertNotNull(overlayText(R.id.wifi_auto_scan_result));
        } finally {
            server.stop(0);
            WifiAutoScanPresenter.getInstance().dismissAll();
        }
    }

    /** The text of the view with this id in the app's overlay windows, or null. */
    private static String overlayText(int id) {
        for (View overlay : ServiceDevice.overlays(View.class)) {
            View view = overlay.findViewById(id);
            if (view != null) {
                return ServiceDevice.text(overlay, id);
            }
        }
        return null;
    }

    private void unlock() {
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        start.run(300);
    }

    @Test
    public void everyThirdUnlockEndsTheBackgroundApps() throws IOException {
        ActivityManager activityManager = app.getSystemService(ActivityManager.class);
        InstalledApps.install("com.example.game", "Game", 300 * 1024);
        // a new app process has no earlier scan to reuse; this JVM may keep one from another test
        new MemoryBoostServiceImpl(app).scanRunningProcessesShared(true).toBlocking().first();
        startService();

        unlock();
        unlock();
        assertNull(shadowOf(activityManager).getBackgroundPackage());
        unlock();
        assertEquals("com.example.game", shadowOf(activityManager).getBackgroundPackage());
    }

    @Test
    public void withTheCacheOnAnUnlockShowsTheTransparentAdWindowOncePerTimeout() {
        new ConfigSourceImpl(app).setMode(new Gson().fromJson("{\"cache_enabled\":true,\"timeout\":60}",
                ServiceConfig.class));
        ShadowSettings.setCanDrawOverlays(true);
        startService();

        unlock();
        List<TransparentView> windows = ServiceDevice.overlays(TransparentView.class);
        assertEquals(1, windows.size());
        // No ad fills it; a tap takes it away.
        windows.get(0).performClick();
        assertTrue(ServiceDevice.overlays(TransparentView.class).isEmpty());
        unlock();
        assertTrue(ServiceDevice.overlays(TransparentView.class).isEmpty());
    }

    @Test
    public void aPermissionWatcherReturnsToItsScreenOnceTheAccessIsGiven() {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        startService();

        // The cleaner's settings asked for notification access and the user went to the system page.
        EventCenter.getInstance().post(new RetryLimit().setLimit(0));
        start.run(500);
        assertTrue(start.fronts().isEmpty());
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, MessageService.class).flattenToString());
        start.run(500);
        assertEquals(NotifySettingActivity.class, start.front().getClass());

        // Safe messages ask for the same access, already given: back at once.
        EventCenter.getInstance().post(new RetryLimit().setLimit(10));
        start.run(500);
        assertEquals(SafeMessageSettingActivity.class, start.front().getClass());

        // The app lock asked for usage access.
        EventCenter.getInstance().post(new RetryLimit().setLimit(4));
        start.run(500);
        assertEquals(SafeMessageSettingActivity.class, start.front().getClass());
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        start.run(500);
        assertEquals(SafeLockManagerActivity.class, start.front().getClass());
    }

    @Test
    public void startFetchesTheRemoteConfigTheAdSlotsAndTheSearchDataAndKeepsThem() throws Exception {
        Set<String> asked = Collections.synchronizedSet(new TreeSet<String>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path);
            String data = "{}";
            if (path.endsWith("/beliefconfig")) {
                data = "{\"organic\":false,\"channel\":\"store-7\",\"country_config\":{\"country\":\"de\",\"theme\":\"dark\"}}";
            } else if (path.endsWith("/littleming")) {
                data = "{\"slots\":[]}";
            }
            byte[] body = ("{\"code\":200,\"message\":\"ok\",\"data\":" + data + "}").getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        new AppPreferences(app).put("API_BASE_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            new GeneralSettingsStore(app).setSafeLockEnabled(true);
            startService();
            for (int waited = 0; waited < 10000 && asked.size() < 14; waited += 250) {
                start.run(250);
            }
            start.run(500);
        } finally {
            server.stop(0);
        }

        assertEquals(new TreeSet<>(Arrays.asList("/belief/beliefc", "/belief/beliefconfi", "/belief/beliefconfig",
                "/belief/cleanzidong", "/belief/country", "/belief/dianchi", "/belief/elseend",
                "/belief/endingpagebannerads", "/belief/kongzhi", "/belief/littleming", "/belief/lockbannerads",
                "/belief/speeddail", "/belief/update", "/contents/hotwords")), asked);
        ConfigSourceImpl config = new ConfigSourceImpl(app);
        assertEquals("store-7", config.getChannelId());
        // An organic install takes the organic value: the lock screen goes off.
        assertFalse(new GeneralSettingsStore(app).isSafeLockEnabled());
        assertFalse(config.isSecure());
        AppPreferences prefs = new AppPreferences(app);
        assertTrue(prefs.getString("CONFIG_THEME", "").contains("dark"));
        assertTrue(prefs.getString("CONFIG_LOCK_OCTONARY", "").length() > 0);
        assertTrue(new SearchRepositoryImpl(app).getUpdateInterval() > 0);
        assertTrue(new SearchRepositoryImpl(app).getLastReportTime() > 0);
    }

    @Test
    public void turningTheScreenOffAsksForThePasswordOfSafeMessagesAndPhotosAgain() {
        startService();
        AppLockStore lock = new AppLockStore(app);
        lock.setUnlockSafeMessage(true);
        lock.setUnlockSecretPhoto(true);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        start.run(100);
        assertTrue(lock.isUnlockSafeMessage() && lock.isUnlockSecretPhoto());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        start.run(100);
        assertFalse(lock.isUnlockSafeMessage());
        assertFalse(lock.isUnlockSecretPhoto());
    }

    @Test
    public void anUntappedCpuReminderChangesItsStyleAfterFourAndStaysAwayAfterFiveUntilATap() {
        startService();
        String styleOne = app.getString(R.string.notify_cpu_high_title_one, "58°C");
        String styleTwo = app.getString(R.string.notify_cpu_high_title_two, "58°C");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            ServiceDevice.notifications().cancel(900001);
            service.showNotification(900001, "58°C");
            Notification shown = ServiceDevice.notification(900001);
            titles.add(shown == null ? null : ServiceDevice.text(ServiceDevice.drawn(shown), R.id.common_notify_title_txt));
        }
        assertEquals(Arrays.asList(styleOne, styleOne, styleOne, styleOne, styleTwo, null), titles);

        // A tap lets it come again, in the style it had reached.
        service.showNotification(900001, "58°C");
        assertNull(ServiceDevice.notification(900001));
        app.sendBroadcast(BoostActionNotifier.getCpuCoolerIntent());
        start.run(300);
        service.showNotification(900001, "58°C");
        assertEquals(styleTwo, ServiceDevice.text(ServiceDevice.drawn(ServiceDevice.notification(900001)),
                R.id.common_notify_title_txt));
    }

    @Test
    public void eachMinuteTheChecksRemindOnceOfHighMemoryAHotCpuTheVirusDatabaseAndTheRegularScan() {
        new TrayAppPrefs(app).setFirstInstallTime(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L - 60000);
        memoryUsed(85);
        localTime(3, 30);
        startService();

        tick();
        assertTrue(ServiceDevice.texts(ServiceDevice.drawn(ServiceDevice.notification(400001))).toString().contains("80%"));
        assertTrue(ServiceDevice.texts(ServiceDevice.drawn(ServiceDevice.notification(900001))).toString().contains("55°C"));
        assertNotNull(ServiceDevice.notification(600002));
        assertEquals(app.getString(R.string.main_status_risky_info_problem, "3"), ServiceDevice.text(
                ServiceDevice.drawn(ServiceDevice.notification(300001)), R.id.common_notify_title_txt));

        for (int id : new int[]{400001, 900001, 600002, 300001}) {
            ServiceDevice.notifications().cancel(id);
        }
        tick();
        for (int id : new int[]{400001, 900001, 600002, 300001}) {
            assertNull("reminder " + id, ServiceDevice.notification(id));
        }
    }

    @Test
    public void inTheAppsFirstTenMinutesNoReminderAndNoShortcutShows() {
        new TrayAppPrefs(app).setFirstStart(true);
        memoryUsed(85);
        startService();
        tick();
        assertTrue(shadowOf(ServiceDevice.notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void theSearchBarStaysInTheStatusBarWhileItsSettingIsOnAndOpensTheSafeSearch() {
        new SearchRepositoryImpl(app).setReportEnabled(true);
        startService();
        Notification bar = ServiceDevice.notification(457);
        assertNotNull(bar);
        assertTrue((bar.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // The browser's search settings switch it off and on again.
        EventCenter.getInstance().post(new RetryLimit().setLimit(7));
        assertNull(ServiceDevice.notification(457));
        EventCenter.getInstance().post(new RetryLimit().setLimit(6));
        bar = ServiceDevice.notification(457);
        assertNotNull(bar);

        ServiceDevice.tap(bar.contentIntent);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserSafeActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("EXTRA_START_NOTIFY", false));
    }

    /** The system's report of a newly installed app. */
    private void added(String packageName) {
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        start.run(500);
    }

    @Test
    public void withRealTimeProtectionOnAnInstalledRiskyAppIsShownInTheVirusDialog() throws Exception {
        ScanDevice.prepare();
        new GeneralSettingsStore(app).setRealTimeEnabled(true);
        start.launch();
        start.run(6000);
        assertNotNull(start.service(SpeedService.class));
        InstalledApps.install("com.example.good", "Good", 0);
        added("com.example.good");
        assertNull(ShadowDialog.getLatestDialog());

        ScanDevice.installInfected("com.example.bad", "Bad");
        added("com.example.bad");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Bad", ((TextView) dialog.findViewById(R.id.virus_app_title_tv)).getText().toString());
        dialog.findViewById(R.id.virus_uninstall_tv).performClick();
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.bad", uninstall.getDataString());

        ScanDevice.installInfected("com.example.kept", "Kept");
        added("com.example.kept");
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.virus_add_trustlist_img).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.scanresult_add_whitelist_rlyt).performClick();
        assertTrue(new TrustStoreImpl(app).isTrusted("com.example.kept"));
        assertFalse(dialog.isShowing());

        // Real-time protection off: an install is only queued.
        new GeneralSettingsStore(app).setRealTimeEnabled(false);
        ScanDevice.installInfected("com.example.later", "Later");
        added("com.example.later");
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}

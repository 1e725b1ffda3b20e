package com.vellalia.clean.security.boost.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.InstalledApps;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.main.MainActivity;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostServiceImpl;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;
import com.vellalia.clean.security.boost.source.wifisource.WifiBoostManager;
import com.vellalia.clean.security.boost.source.wifisource.WifiScanModel;
import com.vellalia.clean.security.boost.wifi.boost.WifiBoostActivity;
import com.vellalia.clean.security.boost.wifi.result.WifiResultActivity;
import com.vellalia.clean.security.boost.wifi.safe.WifiConnectionActivity;
import com.vellalia.clean.security.boost.wifi.safe.WifiSafeActivity;
import com.vellalia.clean.security.boost.wifi.safe.WifiSpeedActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The Wi-Fi tools, from the home screen's Tools tab, on a device with a Wi-Fi network. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WifiJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiDevice device = new WifiDevice();
    private final AppStart start = new AppStart();

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void theWifiPageShowsTheNetworkItsTrafficAndOnDisconnectOffersTheSettings() throws Exception {
        device.onWifi("HomeNet", "[WPA2-PSK-CCMP][ESS]", 1f);
        Activity page = openWifiPage();
        assertEquals("HomeNet", text(page, R.id.wifi_title_sub_connection_tv));
        assertTrue(text(page, R.id.wifi_device_tv).matches(app.getString(R.string.wifi_scan_wifi_devices_num, "\\d+")));
        device.receive(512 * 1024);
        // the next reading (each second) shows the rate the bytes came in at
        assertTrue(until(2500, () -> text(page, R.id.wifi_speed_download_tv).matches(".*[1-9].*/s")));
        assertTrue(page.findViewById(R.id.wifi_speed_test_layout).isClickable());

        device.leaveWifi();
        start.run(200);
        assertEquals(View.VISIBLE, page.findViewById(R.id.wifi_title_no_connection_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.wifi_title_connection_layout).getVisibility());
        assertFalse(page.findViewById(R.id.wifi_boost_layout).isClickable());
        page.findViewById(R.id.wifi_open_tv).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        device.joinWifi("OfficeNet", "[WPA2-PSK-CCMP][ESS]", 1f);
        start.run(200);
        assertEquals("OfficeNet", text(page, R.id.wifi_title_sub_connection_tv));
        assertEquals(View.GONE, page.findViewById(R.id.wifi_title_no_connection_layout).getVisibility());
        assertTrue(page.findViewById(R.id.wifi_boost_layout).isClickable());
    }

    @Test
    public void theHomeScreenShortcutsScanAsksBeforeBackLeavesAndThenGoesHome() throws Exception {
        device.internet().onWifi("HomeNet", "[WPA2-PSK-CCMP][ESS]", 1f);
        // what the launcher sends when the shortcut is tapped
        app.startActivity(WifiSafeActivity.createMainIntent(app).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        start.run(1000);
        Activity scan = start.front();
        assertEquals(WifiSafeActivity.class, scan.getClass());
        scan.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(scan.isFinishing());
        exit.findViewById(R.id.common_master_cancel_tv).performClick();
        start.run(300);
        assertTrue(scan.isFinishing());
        assertEquals(MainActivity.class, start.front().getClass());
    }

    @Test
    public void aNetworkChangeWhileThePageIsCoveredIsScannedWhenItComesBack() throws Exception {
        device.onWifi("HomeNet", "[WPA2-PSK-CCMP][ESS]", 1f);
        Activity page = openWifiPage();
        page.findViewById(R.id.wifi_boost_layout).performClick();
        start.run(500);
        device.leaveWifi();
        device.joinWifi("OfficeNet", "[WPA2-PSK-CCMP][ESS]", 1f);
        start.run(2500);
        // the covered page starts no scan of the new network
        assertEquals("HomeNet", text(page, R.id.wifi_title_sub_connection_tv));

        start.front().finish();
        start.run(500);
        assertEquals(page, start.front());
        assertEquals("OfficeNet", text(page, R.id.wifi_title_sub_connection_tv));
    }

    @Test
    public void aDisconnectDuringTheScanEndsOnNoConnection() throws Exception {
        device.internet().onWifi("HomeNet", "[WPA2-PSK-CCMP][ESS]", 1f);
        WifiSafeActivity.start(app, false);
        start.run(3000);
        device.leaveWifi();
        assertTrue(until(3000, () -> start.front() instanceof WifiResultActivity));
        start.run(200);
        assertEquals(app.getString(R.string.wifi_result_no_connection), text(start.front(), R.id.wifi_wrong_title_tv));
        assertEquals(app.getString(R.string.wifi_result_no_connection_sub), text(start.front(), R.id.wifi_wrong_sub_title_tv));
    }

    @Test
    public void theResultPageWithoutAResultCloses() {
        app.startActivity(new Intent(app, WifiResultActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        start.run(200);
        assertEquals(Collections.singletonList(WifiResultActivity.class), start.fronts());
        assertEquals(null, start.front());
    }

    @Test
    public void aLoginPageEndsTheScanWithTheLoginProblem() throws Exception {
        device.loginCode = 511;
        assertEquals(app.getString(R.string.wifi_result_captive_portal), problemOfScan());
    }

    @Test
    public void aNetworkWithoutInternetEndsTheScanWithNoNetwork() throws Exception {
        device.networkCode = 503;
        assertEquals(app.getString(R.string.wifi_result_no_network), problemOfScan());
    }

    @Test
    public void aScanOfASafeNetworkEndsOnItsSpeedAndRemembersTheNetwork() throws Exception {
        device.internet().onWifi("HomeNet", "[WPA2-PSK-CCMP][ESS]", 1f);
        openWifiPage().findViewById(R.id.wifi_circle_bg_layout).performClick();
        start.run(500);
        Activity scan = start.front();
        assertEquals(WifiSafeActivity.class, scan.getClass());
        assertEquals("HomeNet", text(scan, R.id.wifi_safe_name_tv));

        assertTrue(until(20000, () -> scan.findViewById(R.id.end_page_info_tv) != null));
        String speed = text(scan, R.id.end_page_info_tv);
        assertTrue(speed, speed.matches(app.getString(R.string.wifi_speed_current_speed) + ".*[1-9].*/s"));
        assertEquals(app.getString(R.string.wifi_security), text(scan, R.id.end_page_tittle_tv));
        assertEquals(Collections.singletonList("HomeNet"), new WifiScanModel(app).getScannedWifiRecord().getNames());
    }

    @Test
    public void aScanOfASafeNetworkWhoseLoginCheckGetsNoAnswerStillEndsOnItsSpeed() throws Exception {
        device.loginAnswers = false;
        device.internet().onWifi("HomeNet", "[WPA2-PSK-CCMP][ESS]", 1f);
        WifiSafeActivity.start(app, false);
        start.run(500);
        Activity scan = start.front();
        assertEquals(WifiSafeActivity.class, scan.getClass());

        // A failed login check skips its two-second wait, so the signal check is still waiting when
        // the speed timer stops.
        assertTrue(until(16000, () -> scan.findViewById(R.id.end_page_info_tv) != null));
        assertTrue(text(scan, R.id.end_page_info_tv).startsWith(app.getString(R.string.wifi_speed_current_speed)));
    }

    @Test
    public void aScanOfAnOpenWeakNetworkListsBothProblemsAndTheResultPageScansAgain() throws Exception {
        device.internet().onWifi("CafeNet", "[ESS]", 0.25f);
        openWifiPage().findViewById(R.id.wifi_circle_bg_layout).performClick();

        assertTrue(until(20000, () -> start.front() instanceof WifiResultActivity));
        start.run(200);
        Activity result = start.front();
        assertEquals(app.getString(R.string.wifi_result_risk), text(result, R.id.wifi_wrong_title_tv));
        assertEquals(app.getString(R.string.wifi_result_no_encryption_sub, "CafeNet"), text(result, R.id.wifi_wrong_sub_title_tv));
        RecyclerView problems = result.findViewById(R.id.wifi_wrong_recycler);
        assertEquals(app.getString(R.string.wifi_result_no_encryption), rowText(problems, 0));
        assertEquals(app.getString(R.string.wifi_result_low_signal_strength), rowText(problems, 1));
        assertEquals(3, problems.getAdapter().getItemCount());
        Button again = result.findViewById(R.id.wifi_wrong_btn);
        assertEquals(app.getString(R.string.wifi_result_scan_wifi, "CafeNet"), again.getText().toString());

        again.performClick();
        start.run(300);
        assertTrue(result.isFinishing());
        assertEquals(WifiSafeActivity.class, start.front().getClass());
    }

    @Test
    public void theMenuSwitchTurnsTheAutomaticScanOnAndOff() {
        device.onWifi("HomeNet", "[WPA2-PSK-CCMP][ESS]", 1f);
        Activity page = openWifiPage();
        tapMenu(page);
        View row = ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.common_menu_popup_layout)).getChildAt(0);
        assertFalse(((CompoundButton) row.findViewById(R.id.common_menu_item_switch)).isChecked());
        row.performClick();
        assertTrue(new GeneralSettingsStore(app).isWifiAutoScanEnabled());
        assertTrue(new WifiScanModel(app).isWifiAutoScanEnabled());

        tapMenu(page);
        row = ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.common_menu_popup_layout)).getChildAt(0);
        assertTrue(((CompoundButton) row.findViewById(R.id.common_menu_item_switch)).isChecked());
        row.performClick();
        assertFalse(new WifiScanModel(app).isWifiAutoScanEnabled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSpeedTestRatesTheDownloadAndShowsItsSpeed() throws Exception {
        device.fileBytes = 4 * 1024 * 1024;
        device.internet().onWifi("HomeNet", "[WPA2-PSK-CCMP][ESS]", 1f);
        openWifiPage().findViewById(R.id.wifi_speed_test_layout).performClick();
        start.run(300);
        Activity speed = start.front();
        assertEquals(WifiSpeedActivity.class, speed.getClass());
        assertEquals("HomeNet", text(speed, R.id.wifi_speed_name_tv));
        start.run(4000);
        int progress = ((ProgressBar) speed.findViewById(R.id.wifi_speed_progress_bar)).getProgress();
        assertTrue(String.valueOf(progress), progress > 20 && progress < 80);

        assertTrue(until(8000, () -> speed.findViewById(R.id.end_page_info_tv) != null));
        // the server sends about 240 KB a second
        assertEquals(app.getString(R.string.wifi_speed_level_ordinary), text(speed, R.id.end_page_tittle_tv));
        assertTrue(text(speed, R.id.end_page_info_tv).matches(app.getString(R.string.wifi_speed_current_speed) + "\\d+ kB/s"));
        start.screenshot("wifi-speed-result");
    }

    @Test
    public void aDisconnectDuringTheSpeedTestEndsOnNoConnectionWhoseButtonOpensTheSettings() throws Exception {
        device.internet().onWifi("HomeNet", "[WPA2-PSK-CCMP][ESS]", 1f);
        openWifiPage().findViewById(R.id.wifi_speed_test_layout).performClick();
        start.run(1000);
        device.leaveWifi();
        start.run(500);
        Activity result = start.front();
        assertEquals(WifiResultActivity.class, result.getClass());
        assertEquals(app.getString(R.string.wifi_result_no_connection), text(result, R.id.wifi_wrong_title_tv));
        Button select = result.findViewById(R.id.wifi_wrong_btn);
        assertEquals(app.getString(R.string.wifi_result_select_wifi), select.getText().toString());
        select.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(result.isFinishing());
    }

    @Test
    public void boostStopsOnlyTheTickedAppsThatUseTheNetworkThenRestsTenMinutes() throws Exception {
        InstalledApps.install("com.example.game", "Game", 300 * 1024);
        InstalledApps.install("com.example.chat", "Chat", 200 * 1024);
        InstalledApps.install("com.example.notes", "Notes", 100 * 1024);
        WifiDevice.grantInternet("com.example.game");
        WifiDevice.grantInternet("com.example.chat");
        new MemoryBoostServiceImpl(app).scanRunningProcessesShared(true).toBlocking().first();
        device.onWifi("HomeNet", "[WPA2-PSK-CCMP][ESS]", 1f);
        openWifiPage().findViewById(R.id.wifi_boost_layout).performClick();
        start.run(1500);
        Activity boost = start.front();
        assertEquals(WifiBoostActivity.class, boost.getClass());
        assertEquals(app.getString(R.string.wifi_speed_network_app, "2"), text(boost, R.id.wifi_boost_top_txt));
        RecyclerView apps = boost.findViewById(R.id.wifi_boost_recycler);
        assertEquals(3, apps.getAdapter().getItemCount());
        View chat = appRow(apps, "Chat");
        chat.findViewById(R.id.boost_list_item_checkbox_container_layout).performClick();
        assertEquals(app.getString(R.string.wifi_speed_network_app, "1"), text(boost, R.id.wifi_boost_top_txt));

        boost.findViewById(R.id.wifi_boost_btn).performClick();
        start.run(3500);
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.example.game", shadowOf(activityManager).getBackgroundPackage());
        assertEquals(app.getString(R.string.clean_reached_optimal_status), text(boost, R.id.end_page_info_tv));
        assertFalse(new WifiBoostManager(app).isCooldownOver());
    }

    @Test
    public void aBoostWithinTenMinutesGoesStraightToTheFinishPage() {
        new WifiBoostManager(app).recordBoostTime();
        device.onWifi("HomeNet", "[WPA2-PSK-CCMP][ESS]", 1f);
        openWifiPage().findViewById(R.id.wifi_boost_layout).performClick();
        start.run(500);
        assertEquals(app.getString(R.string.clean_reached_optimal_status), text(start.front(), R.id.end_page_info_tv));
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals(null, shadowOf(activityManager).getBackgroundPackage());
    }

    /** Scans the network and returns the one problem the result page lists. */
    private String problemOfScan() throws Exception {
        device.internet().onWifi("HomeNet", "[WPA2-PSK-CCMP][ESS]", 1f);
        WifiSafeActivity.start(app, false);
        assertTrue(until(12000, () -> start.front() instanceof WifiResultActivity));
        start.run(200);
        Activity result = start.front();
        assertEquals(app.getString(R.string.wifi_result_disconnected), text(result, R.id.wifi_wrong_title_tv));
        assertEquals(app.getString(R.string.wifi_result_disconnected_sub, "HomeNet"), text(result, R.id.wifi_wrong_sub_title_tv));
        RecyclerView problems = result.findViewById(R.id.wifi_wrong_recycler);
        assertEquals(2, problems.getAdapter().getItemCount());
        return rowText(problems, 0);
    }

    private Activity openWifiPage() {
        MainActivity.start(app);
        start.run(1500);
        ((ViewPager) start.front().findViewById(R.id.zonex_main_viewpager)).setCurrentItem(1);
        start.run(300);
        RecyclerView tools = start.front().findViewById(R.id.main_fragment_two_recycler);
        String title = app.getString(R.string.item_wifi);
        for (int i = 0; i < tools.getChildCount(); i++) {
            TextView titleView = tools.getChildAt(i).findViewById(R.id.tools_normal_title_tv);
            if (titleView != null && title.contentEquals(titleView.getText())) {
                tools.getChildAt(i).findViewById(R.id.tools_normal_layout_card).performClick();
            }
        }
        start.run(500);
        assertEquals(WifiConnectionActivity.class, start.front().getClass());
        return start.front();
    }

    /** Runs the app until the condition holds, at most the given time. */
    private boolean until(long millis, java.util.function.BooleanSupplier condition) {
        for (long passed = 0; passed < millis && !condition.getAsBoolean(); passed += 100) {
            start.run(100);
        }
        return condition.getAsBoolean();
    }

    private static void tapMenu(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.common_toolbar);
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.wifi_more_menu));
    }

    private static View appRow(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.boost_list_title_textview);
            if (title != null && label.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static String rowText(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.wifi_wrong_card_tv)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

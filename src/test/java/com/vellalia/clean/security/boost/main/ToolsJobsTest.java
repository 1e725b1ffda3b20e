package com.vellalia.clean.security.boost.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.browser.main.BrowserSafeActivity;
import com.vellalia.clean.security.boost.notify.setting.NotifySettingActivity;
import com.vellalia.clean.security.boost.safelock.manager.SafeLockManagerActivity;
import com.vellalia.clean.security.boost.safemessage.SafeMessageSettingActivity;
import com.vellalia.clean.security.boost.settings.SettingsActivity;
import com.vellalia.clean.security.boost.source.scan.MemorySource2;
import com.vellalia.clean.security.boost.wifi.safe.WifiConnectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** The Tools tab: the tool rows with their badges and the footer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ToolsJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppStart start = new AppStart();

    @Test
    public void eachToolRowOpensItsToolAndANewMarkGoesOnceOpened() throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RecyclerView list = openTools();

        View wifiRow = row(list, R.string.item_wifi);
        assertEquals(app.getString(R.string.main_bottom_list_wifi_content, "HomeNet"),
                ((TextView) wifiRow.findViewById(R.id.tools_normal_content_tv)).getText().toString());
        click(wifiRow);
        assertOpened(WifiConnectionActivity.class);

        click(row(list, R.string.item_applock));
        assertOpened(SafeLockManagerActivity.class);
        assertFalse(new MemorySource2(app).isTipsEnabled());

        View browserRow = row(list, R.string.browser_safe_sub_title);
        assertEquals(View.VISIBLE, browserRow.findViewById(R.id.tools_normal_notice_layout).getVisibility());
        click(browserRow);
        assertOpened(BrowserSafeActivity.class);
        assertEquals(View.GONE, browserRow.findViewById(R.id.tools_normal_notice_layout).getVisibility());
        assertFalse(new MemorySource2(app).isAlertEnabled());

        click(row(list, R.string.notify_manage_setting));
        assertOpened(NotifySettingActivity.class);

        // Without notification access the safe messages start at their setting page.
        click(row(list, R.string.safe_message_security));
        assertOpened(SafeMessageSettingActivity.class);
    }

    @Test
    public void footerRatesOpensSettingsAndSaysWhenCurrent() {
        ComponentName store = new ComponentName("com.example.store", "com.example.store.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, market);
        RecyclerView list = openTools();

        list.findViewById(R.id.tools_foot_rate_layout).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(new MemorySource2(app).isLockEnabled());

        list.findViewById(R.id.tools_foot_update_layout).performClick();
        assertEquals(app.getString(R.string.nav_update_check_is_newest_title), ShadowToast.getTextOfLatestToast());

        list.findViewById(R.id.tools_foot_setting_layout).performClick();
        assertOpened(SettingsActivity.class);
    }

    private RecyclerView openTools() {
        MainActivity.start(app);
        start.run(1000);
        ((ViewPager) start.front().findViewById(R.id.zonex_main_viewpager)).setCurrentItem(1);
        start.run(300);
        return start.front().findViewById(R.id.main_fragment_two_recycler);
    }

    private View row(RecyclerView list, int titleRes) {
        String title = app.getString(titleRes);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView titleView = list.getChildAt(i).findViewById(R.id.tools_normal_title_tv);
            if (titleView != null && title.contentEquals(titleView.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private void click(View row) {
        row.findViewById(R.id.tools_normal_layout_card).performClick();
    }

    private void assertOpened(Class<?> screen) {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }
}

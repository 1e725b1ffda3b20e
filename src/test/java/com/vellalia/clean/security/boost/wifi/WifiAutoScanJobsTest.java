package com.vellalia.clean.security.boost.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import com.superx.android.cleanlibrary.clean.CleanService;
import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.BoundServices;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.service.ServiceDevice;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;
import com.vellalia.clean.security.boost.wifi.autoscan.WifiAutoScanPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

/**
 * The automatic scan: with it on, the background service checks each Wi-Fi network the device
 * joins in a strip at the top of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WifiAutoScanJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WifiDevice device;
    private AppStart start;

    @Before
    public void setUp() throws Exception {
        device = new WifiDevice().internet();
        BoundServices.serve(CleanService.class);
        // The window's views hold the context of the test that first showed them; a new process
        // builds them anew.
        Method initWindow = WifiAutoScanPresenter.class.getDeclaredMethod("initWindow");
        initWindow.setAccessible(true);
        initWindow.invoke(WifiAutoScanPresenter.getInstance());
        new GeneralSettingsStore(app).setWifiAutoScanEnabled(true);
        start = new AppStart();
        device.leaveWifi();
        // The app's process starts, and with it the background service.
        start.run(300);
    }

    @After
    public void tearDown() {
        WifiAutoScanPresenter.getInstance().dismissAll();
        device.stop();
    }

    @Test
    public void aNetworkWithoutInternetShowsTheErrorWhoseButtonOpensTheSettings() {
        device.networkCode = 503;
        device.joinWifi("HomeNet", "[WPA2-PSK-CCMP][ESS]", 1f);
        start.run(300);
        assertEquals("HomeNet", overlayText(R.id.wifi_auto_scan_wifi_name_tv));

        assertTrue(until(4000, () -> overlay(R.id.wifi_auto_scan_error_info_tv) != null));
        assertNull(overlay(R.id.wifi_auto_scan_wifi_name_tv));
        assertEquals(app.getString(R.string.wifi_result_disconnected_sub, "HomeNet"), overlayText(R.id.wifi_auto_scan_error_info_tv));
        assertEquals(app.getString(R.string.wifi_result_select_wifi), overlayText(R.id.wifi_auto_scan_error_advice_tv));
        overlay(R.id.wifi_auto_scan_error_go_tv).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(overlay(R.id.wifi_auto_scan_error_info_tv));
    }

    @Test
    public void theSafePanelsSwitchTurnsTheAutomaticScanOffAndThePanelClosesByItself() {
        device.joinWifi("HomeNet", "[WPA2-PSK-CCMP][ESS]", 1f);
        assertTrue(until(8000, () -> overlay(R.id.wifi_auto_scan_status_sc) != null));
        CompoundButton autoScan = (CompoundButton) overlay(R.id.wifi_auto_scan_status_sc);
        assertTrue(autoScan.isChecked());
        autoScan.performClick();
        assertFalse(new GeneralSettingsStore(app).isWifiAutoScanEnabled());

        start.run(3200);
        assertNull(overlay(R.id.wifi_auto_scan_status_sc));
    }

    /** The view with this id in the app's overlay windows, or null. */
    private static View overlay(int id) {
        for (View window : ServiceDevice.overlays(View.class)) {
            View view = window.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static String overlayText(int id) {
        View view = overlay(id);
        return view == null ? null : ServiceDevice.text(view.getRootView(), id);
    }

    private boolean until(long millis, java.util.function.BooleanSupplier condition) {
        for (long passed = 0; passed < millis && !condition.getAsBoolean(); passed += 100) {
            start.run(100);
        }
        return condition.getAsBoolean();
    }
}

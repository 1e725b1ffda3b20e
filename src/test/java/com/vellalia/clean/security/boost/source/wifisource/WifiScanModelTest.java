package com.vellalia.clean.security.boost.source.wifisource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vellalia.clean.security.boost.source.wifisource.model.WifiCheckItem;
import com.vellalia.clean.security.boost.wifi.WifiDevice;

import net.grandcentrix.tray.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The Wi-Fi checks' verdicts, the speed rule and the stored Wi-Fi records. */
@RunWith(RobolectricTestRunner.class)
public class WifiScanModelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TestScheduler clock = new TestScheduler();
    private WifiDevice device;

    @Before
    public void setUp() {
        device = new WifiDevice();
        // the checks wait two seconds each on the computation scheduler
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        device.stop();
    }

    private WifiCheckItem checked(Observable<WifiCheckItem> check) {
        WifiCheckItem[] result = new WifiCheckItem[1];
        check.subscribe(item -> result[0] = item);
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        assertTrue(result[0].isFinished());
        return result[0];
    }

    @Test
    public void theConnectCheckPassesOnlyWithANetworkNameWhichItShows() {
        WifiScanModel model = new WifiScanModel(app);
        device.leaveWifi();
        WifiCheckItem none = checked(model.observeConnectionCheck(model.getConnectionItem()));
        assertFalse(none.isPassed());
        assertEquals("", none.getName());

        device.onWifi("HomeNet", "[WPA2-PSK-CCMP][ESS]", 1f);
        WifiCheckItem home = checked(model.observeConnectionCheck(model.getConnectionItem()));
        assertTrue(home.isPassed());
        assertEquals("HomeNet", home.getName());
    }

    @Test
    public void theEncryptionCheckFailsOnlyOnAnOpenNetwork() {
        WifiScanModel model = new WifiScanModel(app);
        device.onWifi("CafeNet", "[ESS]", 1f);
        assertFalse(checked(model.observeEncryptionCheck(model.getEncryptionItem())).isPassed());
        device.onWifi("HomeNet", "[WPA2-PSK-CCMP][ESS]", 1f);
        assertTrue(checked(model.observeEncryptionCheck(model.getEncryptionItem())).isPassed());
        device.onWifi("OldNet", "[WEP][ESS]", 1f);
        assertTrue(checked(model.observeEncryptionCheck(model.getEncryptionItem())).isPassed());
    }

    @Test
    public void theSignalCheckFailsBelowLevelThreeOfFour() {
        WifiScanModel model = new WifiScanModel(app);
        device.onWifi("HomeNet", "[WPA2-PSK-CCMP][ESS]", 0.5f);
        assertFalse(checked(model.observeSignalCheck(model.getSignalItem())).isPassed());
        device.onWifi("HomeNet", "[WPA2-PSK-CCMP][ESS]", 0.75f);
        assertTrue(checked(model.observeSignalCheck(model.getSignalItem())).isPassed());
    }

    @Test
    public void theSpeedIsTheMeanOfTheSamplesAboveTheAverage() {
        WifiScanModel model = new WifiScanModel(app);
        assertEquals(0.0, model.getMeasuredSpeed(), 0);
        for (double sample : new double[]{1, 2, 3, 10, 12}) {
            model.addSpeedSample(sample);
        }
        assertEquals(11.0, model.getMeasuredSpeed(), 1e-9);

        WifiScanModel steady = new WifiScanModel(app);
        steady.addSpeedSample(50);
        steady.addSpeedSample(50);
        assertEquals(0.0, steady.getMeasuredSpeed(), 0);
    }

    @Test
    public void scannedAndRemindedNetworksAreKeptApartOnceEach() {
        device.onWifi("HomeNet", "[WPA2-PSK-CCMP][ESS]", 1f);
        WifiScanModel model = new WifiScanModel(app);
        model.addCurrentWifiToScanned();
        model.addCurrentWifiToScanned();
        model.addRemindedWifi("CafeNet");

        WifiScanModel later = new WifiScanModel(app);
        assertEquals(Arrays.asList("HomeNet"), later.getScannedWifiRecord().getNames());
        assertEquals(Arrays.asList("CafeNet"), later.getRemindedWifiRecord().getNames());
    }

    @Test
    public void theReminderStopsAfterThreeUntappedInARow() {
        WifiScanModel model = new WifiScanModel(app);
        model.incrementNoClickTimes();
        model.incrementNoClickTimes();
        assertFalse(model.isNoClickLimitReached());
        model.incrementNoClickTimes();
        assertTrue(model.isNoClickLimitReached());
        model.resetNoClickTimes();
        assertFalse(model.isNoClickLimitReached());
    }

    @Test
    public void aBoostCountsForTheDayAndRestsTenMinutes() {
        WifiBoostManager boost = new WifiBoostManager(app);
        assertFalse(boost.wasBoostedToday());
        assertTrue(boost.isCooldownOver());
        boost.recordBoostTime();
        assertTrue(boost.wasBoostedToday());
        assertFalse(boost.isCooldownOver());
        new AppPreferences(app).put("KEY_WIFI_BOOST_LAST_TIME", System.currentTimeMillis() - 24 * 3600 * 1000L);
        assertFalse(boost.wasBoostedToday());
        assertTrue(boost.isCooldownOver());
    }
}

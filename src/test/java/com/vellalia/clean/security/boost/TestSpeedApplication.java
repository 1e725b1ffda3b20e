package com.vellalia.clean.security.boost;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.quick.android.notifylibrary.data.NotifyStore;
import com.vellalia.clean.security.boost.ailocklib.ads.AdPreferences;
import com.vellalia.clean.security.boost.ailocklib.hotword.view.CurtainView;
import com.vellalia.clean.security.boost.ailocklib.observable.BatteryObservable;
import com.vellalia.clean.security.boost.ailocklib.observable.HotwordObservable;
import com.vellalia.clean.security.boost.ailocklib.service.ScreenLockManager;
import com.vellalia.clean.security.boost.cpuTemperature.prefs.CpuTempPrefs;
import com.vellalia.clean.security.boost.memory.MemoryTrimmer;
import com.vellalia.clean.security.boost.receiver.BoostActionNotifier;
import com.vellalia.clean.security.boost.receiver.CleanNotifier;
import com.vellalia.clean.security.boost.receiver.ConnectivityObservable;
import com.vellalia.clean.security.boost.receiver.NotifyShortCutManager;
import com.vellalia.clean.security.boost.receiver.ScanEventHub;
import com.vellalia.clean.security.boost.receiver.ScreenStateNotifier;
import com.vellalia.clean.security.boost.receiver.TimeChangeNotifier;
import com.vellalia.clean.security.boost.receiver.TimeTickNotifier;
import com.vellalia.clean.security.boost.receiver.UserPresentNotifier;
import com.vellalia.clean.security.boost.safelock.manager.SafeLockServiceHelper;
import com.vellalia.clean.security.boost.safelock.view.SafeLockViewManager;
import com.vellalia.clean.security.boost.safemessage.SafeMessageTipView;
import com.vellalia.clean.security.boost.service.AiLockManager;
import com.vellalia.clean.security.boost.service.BallWindowManager;
import com.vellalia.clean.security.boost.source.wifisource.utils.WifiHelper;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The manifest's SpeedApplication, given what a device gives every installed app and Robolectric
 * leaves out: a new process (Robolectric keeps the app's static fields from one test to the next,
 * so the process-wide holders of an earlier test are dropped), a native-library directory
 * (Fresco's SoLoader reads it at start), a named network
 * (the device is on Wi-Fi), and an image pipeline that the JVM can run: Fresco's native memory
 * needs libimagepipeline.so, which a device has and the JVM can't load, so the pipeline is set up
 * again as the app sets it up, on Java memory. Robolectric picks this class for the manifest's
 * application by its name.
 */
public class TestSpeedApplication extends SpeedApplication {
    @Override
    public void onCreate() {
        newProcess();
        getApplicationInfo().nativeLibraryDir = new File(getApplicationInfo().dataDir, "lib").getPath();
        joinWifi("AndroidWifi");
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setDownsampleEnabled(true)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }

    private static void newProcess() {
        for (Class<?> type : new Class<?>[]{TimeTickNotifier.class, UserPresentNotifier.class,
                ScreenStateNotifier.class, TimeChangeNotifier.class, ConnectivityObservable.class,
                ScanEventHub.class, BoostActionNotifier.class, NotifyShortCutManager.class, CleanNotifier.class,
                AiLockManager.class, SafeLockServiceHelper.class, SafeLockViewManager.class, MemoryTrimmer.class,
                WifiHelper.class, CpuTempPrefs.class, ScreenLockManager.class, BatteryObservable.class,
                HotwordObservable.class, NotifyStore.class, com.quick.android.notifylibrary.manager.NotifyManager.class,
                com.vellalia.clean.security.boost.notify.setting.NotifyManager.class, SafeMessageTipView.class}) {
            set(type, "instance", null);
        }
        set(AdPreferences.class, "prefs", null);
        set(CurtainView.class, "lastTapTime", 0L);
        for (String name : new String[]{"canShowBall", "ballView", "windowManager", "layoutParams"}) {
            set(BallWindowManager.class, name, null);
        }
        // ButterKnife ignores clicks until the main looper has run once after the last one.
        set(DebouncingOnClickListener.class, "enabled", true);
    }

    private static void set(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Robolectric ends each test's app here, as a process ends. */
    @Override
    public void onTerminate() {
        AppStart.end();
        super.onTerminate();
    }

    /** The device joins the Wi-Fi network with this name; the system names the network's type. */
    public static void joinWifi(String ssid) {
        SpeedApplication app = (SpeedApplication) getInstance();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID(ssid);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        NetworkInfo network = ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(network, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}

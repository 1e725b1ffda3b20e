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

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * The manifest's SpeedApplication, given what a device gives every installed app and Robolectric
 * leaves out: a native-library directory (Fresco's SoLoader reads it at start), a named network
 * (the device is on Wi-Fi), and an image pipeline that the JVM can run: Fresco's native memory
 * needs libimagepipeline.so, which a device has and the JVM can't load, so the pipeline is set up
 * again as the app sets it up, on Java memory. Robolectric picks this class for the manifest's
 * application by its name.
 */
public class TestSpeedApplication extends SpeedApplication {
    @Override
    public void onCreate() {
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

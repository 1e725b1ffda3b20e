package com.vellalia.clean.security.boost.wifi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.sun.net.httpserver.HttpServer;

import net.grandcentrix.tray.AppPreferences;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;

/**
 * The Wi-Fi network the tests put the device on, and the internet behind it: a JDK HTTP server on
 * this machine answers the login check, the network check and the speed test file, and the app's
 * settings for those URLs point at it. Bytes the server sends count as received by the device.
 */
public final class WifiDevice {
    private static final String BSSID = "02:00:00:00:01:00";

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    /** What the login check ("generate_204") answers. */
    public volatile int loginCode = 204;
    /** Whether the login check answers at all; if not, the connection is closed without a reply. */
    public volatile boolean loginAnswers = true;
    /** What the network check answers. */
    public volatile int networkCode = 200;
    /** Size of the speed test file. */
    public volatile int fileBytes = 256 * 1024;
    private volatile int received;
    private volatile boolean stopped;

    /** The device's traffic counters start at zero. */
    public WifiDevice() {
        ShadowTrafficStats.setTotalRxBytes(0);
        ShadowTrafficStats.setTotalTxBytes(0);
    }

    /** Starts the local internet and points the app's check and speed test URLs at it. */
    public WifiDevice internet() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/generate_204", exchange -> {
            if (loginAnswers) {
                exchange.sendResponseHeaders(loginCode, -1);
            }
            exchange.close();
        });
        server.createContext("/check", exchange -> {
            byte[] body = "ok".getBytes();
            exchange.sendResponseHeaders(networkCode, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // the test file comes at about 240 KB a second
        server.createContext("/testfile", exchange -> {
            exchange.sendResponseHeaders(200, fileBytes);
            byte[] chunk = new byte[24 * 1024];
            try (OutputStream out = exchange.getResponseBody()) {
                // a download still running when the test ends stops, so it counts no bytes into the next
                for (int sent = 0; sent < fileBytes && !stopped; sent += chunk.length) {
                    int n = Math.min(chunk.length, fileBytes - sent);
                    out.write(chunk, 0, n);
                    out.flush();
                    receive(n);
                    sleep(100);
                }
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        AppPreferences prefs = new AppPreferences(app);
        prefs.put("WIFI_LOGIN_CHECK_URL", base);
        prefs.put("WIFI_NETWORK_CHECK_URL", base + "check");
        prefs.put("WIFI_SPEED_TEST_URL", base + "testfile");
        return this;
    }

    /** Stops the local internet; the signal strength, which Robolectric keeps, goes back to full. */
    public void stop() {
        stopped = true;
        if (server != null) {
            server.stop(0);
        }
        ShadowWifiManager.setSignalLevelInPercent(1f);
    }

    /** The device's received-bytes counter goes up as the kernel's does. */
    public synchronized void receive(int bytes) {
        received += bytes;
        ShadowTrafficStats.setTotalRxBytes(received);
    }

    /**
     * The device is on the network with this name; the access point announces the given
     * capabilities (e.g. "[WPA2-PSK-CCMP][ESS]", or "[ESS]" for an open one) and is received at
     * the given share of full strength. The change is broadcast only while the app runs:
     * Robolectric hands a sticky broadcast to a receiver inside registerReceiver, where a device
     * delivers it later from its queue, so the network the device was already on comes without one.
     */
    public void onWifi(String ssid, String capabilities, float signal) {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID(ssid);
        shadowOf(wifi).setBSSID(BSSID);
        WifiManager wifiManager = app.getSystemService(WifiManager.class);
        shadowOf(wifiManager).setConnectionInfo(wifi);
        ScanResult access = ShadowScanResult.newInstance(ssid, BSSID, capabilities, 2412, -50);
        shadowOf(wifiManager).setScanResults(Collections.singletonList(access));
        ShadowWifiManager.setSignalLevelInPercent(signal);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
    }

    /** The device joins the network while the app runs. */
    public void joinWifi(String ssid, String capabilities, float signal) {
        onWifi(ssid, capabilities, signal);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The device leaves the network. */
    public void leaveWifi() {
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(ShadowWifiInfo.newInstance());
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Grants INTERNET to an installed app, as its manifest asks. */
    public static void grantInternet(String packageName) {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(packageName);
        info.requestedPermissions = new String[]{android.Manifest.permission.INTERNET};
        info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

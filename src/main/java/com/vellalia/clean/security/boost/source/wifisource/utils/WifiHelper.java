package com.vellalia.clean.security.boost.source.wifisource.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the state of the Wi-Fi network the device is connected to: its name, signal level,
 * security and the other devices seen on it.
 */
public class WifiHelper {
    public static final int SECURITY_UNKNOWN = -1;
    public static final int SECURITY_NONE = 0;
    public static final int SECURITY_WEP = 1;
    public static final int SECURITY_PSK = 2;
    public static final int SECURITY_EAP = 3;

    private static WifiHelper instance;
    private static final Object lock = new Object();

    private final Context appContext;

    private WifiHelper(Context context) {
        appContext = context.getApplicationContext();
    }

    public static WifiHelper getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new WifiHelper(context);
            }
            return instance;
        }
    }

    public boolean isConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The network's name without the quotes the system adds; empty when not connected or hidden.
     */
    public String getSsid() {
        WifiInfo info = getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return "";
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * 0 (weakest) to 4 (strongest).
     */
    public int getSignalLevel() {
        WifiInfo info = getConnectionInfo();
        if (info == null) {
            return 0;
        }
        return WifiManager.calculateSignalLevel(info.getRssi(), 5);
    }

    /**
     * SECURITY_NONE for an open network, SECURITY_WEP, SECURITY_PSK or SECURITY_EAP otherwise,
     * read from the scan entry of the connected access point; SECURITY_UNKNOWN when it is not in
     * the scan results.
     */
    public int getSecurityType() {
        WifiManager wifiManager = getWifiManager();
        WifiInfo info = getConnectionInfo();
        if (wifiManager == null || info == null || TextUtils.isEmpty(info.getBSSID())) {
            return SECURITY_UNKNOWN;
        }
        List<ScanResult> results = wifiManager.getScanResults();
        if (results == null) {
            return SECURITY_UNKNOWN;
        }
        for (ScanResult result : results) {
            if (!info.getBSSID().equalsIgnoreCase(result.BSSID)) {
                continue;
            }
            String capabilities = result.capabilities == null ? "" : result.capabilities;
            if (capabilities.contains("EAP")) {
                return SECURITY_EAP;
            }
            if (capabilities.contains("PSK") || capabilities.contains("SAE")) {
                return SECURITY_PSK;
            }
            if (capabilities.contains("WEP")) {
                return SECURITY_WEP;
            }
            return SECURITY_NONE;
        }
        return SECURITY_UNKNOWN;
    }

    /**
     * The IP addresses of the other devices the system has reached on the Wi-Fi network, from the
     * neighbour table; empty where the system does not expose it.
     */
    public List<String> getDevices() {
        List<String> devices = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/net/arp"));
            String line = reader.readLine(); // header
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                // IP address, HW type, flags, HW address, mask, device; flags 0x2 is a complete
                // entry.
                if (parts.length >= 6 && "0x2".equals(parts[2]) && parts[5].startsWith("wlan")) {
                    devices.add(parts[0]);
                }
            }
        } catch (IOException e) {
            return devices;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return devices;
    }

    private WifiManager getWifiManager() {
        return (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
    }

    private WifiInfo getConnectionInfo() {
        WifiManager wifiManager = getWifiManager();
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }
}

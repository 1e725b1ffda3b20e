/*
 * Classifies the device's active network as a small integer code, and separately reports whether
 * any network is up. getNetworkType2 reads the active connection from ConnectivityManager and
 * returns 4 for Wi-Fi. For mobile data it first checks whether a default proxy host is set, then
 * asks isFastMobileNetwork about the radio technology. The codes 0 to 4 match the positions in
 * TYPE_NAMES. isConnected takes its context from the application instance, so callers pass
 * nothing.
 */
package com.vellalia.clean.security.boost.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vellalia.clean.security.boost.SpeedApplication;

public class NetworkUtils {

    /**
     * Label for each code getNetworkType2 returns, indexed by that code: 0 means no usable
     * connection, 1 a proxied mobile link, 4 Wi-Fi.
     */
    public static final String[] TYPE_NAMES = {
        "INVALID",
        "WAP",
        "2G",
        "3G",
        "WIFI",
    };

    public static int getNetworkType2(Context context) {
        // Stays 0 when there is no active network, when it is not yet connected, or when its type
        // name is neither WIFI nor MOBILE.
        int result = 0;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            String typeName = networkInfo.getTypeName();
            if (typeName.equalsIgnoreCase("WIFI")) {
                result = 4;
            } else if (typeName.equalsIgnoreCase("MOBILE")) {
                // 匹配2G,3G,WAP网络
                String proxyHost = Proxy.getDefaultHost();
                // A mobile link with a default proxy host counts as WAP (code 1). Without one, the
                // radio type picks 3 for fast links and 2 for slow ones, so an LTE connection with
                // no proxy returns 3.
                if (TextUtils.isEmpty(proxyHost)) {
                    result = (isFastMobileNetwork(context)) ? 3 : 2;
                } else {
                    result = 1;
                }
            }
        }

        return result;
    }

    /**
     * Maps TelephonyManager's current network type to fast (true) or slow (false): EVDO, the HSPA
     * family, UMTS, EHRPD and LTE are fast, while 1xRTT, CDMA, EDGE, GPRS, iDEN, unknown and any
     * unlisted type give false.
     */
    private static boolean isFastMobileNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            // Unknown
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return false;
            default:
                return false;
        }
    }

    /**
     * Unlike getNetworkType2, a network still in the connecting state counts here, so this can
     * return true while getNetworkType2 returns 0.
     */
    public static boolean isConnected() {
        // 获得当前的活动网络信息
        ConnectivityManager connectivityManager = (ConnectivityManager) SpeedApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // 只检测是否有网络连接，而不检测是否能过联网
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}

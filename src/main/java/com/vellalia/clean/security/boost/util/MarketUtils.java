package com.vellalia.clean.security.boost.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vellalia.clean.security.boost.SpeedApplication;

/**
 * Opens an app's store page or a web address from any context.
 */
public class MarketUtils {

    /**
     * The store app first (market://); without one, the store's web page in a browser.
     */
    public static void openMarket(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!startIfResolved(intent)) {
            openUrl("https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /**
     * Does nothing when no app can open the address.
     */
    public static void openUrl(String url) {
        if (url != null) {
            startIfResolved(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    private static boolean startIfResolved(Intent intent) {
        Context context = SpeedApplication.getInstance();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}

/*
 * Stand-in for the maker's ad SDK entry point (com.belief.android.lib.ads), because the SDK is the
 * maker's own and not to be had. With no ad network behind it, init only logs its settings, and
 * isOrganic answers what the SDK would on a device with no attribution from an ad network: the
 * install is organic.
 */
package com.belief.android.lib.ads;

import android.content.Context;
import android.util.Log;

public class BeliefAds {
    private static final String TAG = "BeliefAds";

    public static void init(Context context, String publisherId, boolean debug, boolean testMode) {
        Log.d(TAG, "initialised for " + publisherId + " (debug " + debug + ", test " + testMode + "), no ad network");
    }

    public static boolean isOrganic(Context context) {
        return true;
    }
}

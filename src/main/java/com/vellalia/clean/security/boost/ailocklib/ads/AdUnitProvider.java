package com.vellalia.clean.security.boost.ailocklib.ads;

import android.content.Context;

import com.vellalia.clean.security.boost.R;

public class AdUnitProvider {

    /** Returns the ad unit ids for the given placement, or null if the placement is unknown. */
    public static String[] getAdUnitIds(final Context context, final int adType) {
        final String[] ids;

        if (adType == 77824) {
            ids = context.getResources().getStringArray(R.array.screen_message_one_lock_native);
        } else if (adType == 77828) {
            ids = context.getResources().getStringArray(R.array.screen_boost_lock_native);
        } else {
            ids = null;
        }

        return ids;
    }
}

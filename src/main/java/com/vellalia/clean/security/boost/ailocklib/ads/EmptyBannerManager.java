/*
 * No-op banner manager returned when ads are off: nothing loads or shows, no callback fires, and
 * isLoaded is always false.
 */
package com.vellalia.clean.security.boost.ailocklib.ads;

import android.view.ViewGroup;

public class EmptyBannerManager extends BannerManager {

    @Override
    public void load(BannerListener listener) {

    }

    @Override
    public void show(ViewGroup container) {

    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public void destroy() {

    }
}

/*
 * No-op interstitial manager for when ads are off: load never calls back, show does nothing, and
 * isLoaded is always false.
 */
package com.vellalia.clean.security.boost.ailocklib.ads;

public class EmptyInterstitialManager extends InterstitialManager {

    @Override
    public void load(InterstitialListener listener) {

    }

    @Override
    public void show() {

    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public void destroy() {

    }
}

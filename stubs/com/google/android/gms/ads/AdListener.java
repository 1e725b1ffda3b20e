/*
 * Stand-in for AdMob's AdListener (com.google.android.gms.ads), because ad SDKs get plain
 * stand-ins here: ads never fill. Callbacks do nothing until overridden; the stand-in AdView only
 * ever calls onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}

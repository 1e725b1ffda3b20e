/*
 * Stand-in for the maker's ad SDK listener (com.belief.android.lib.ads), because the SDK is the
 * maker's own and not to be had. A class whose callbacks do nothing until overridden; with the
 * stand-in ads only onAdFailed is ever called.
 */
package com.belief.android.lib.ads;

public class BeliefAdListener {

    public void onAdLoaded() {
    }

    public void onAdFailed() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}

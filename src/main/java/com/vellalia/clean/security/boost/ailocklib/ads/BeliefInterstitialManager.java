/*
 * Wraps a BeliefInterstitialAd behind the InterstitialManager contract. load discards any earlier
 * ad, then creates and loads a new one and forwards its events to the stored listener. show
 * displays the ad only when isLoaded is true. destroy releases the ad and drops the listener.
 */
package com.vellalia.clean.security.boost.ailocklib.ads;

import android.app.Activity;
import android.content.Context;

import com.belief.android.lib.ads.BeliefAdListener;
import com.belief.android.lib.ads.BeliefInterstitialAd;
import com.vellalia.clean.security.boost.util.LogUtil;

public class BeliefInterstitialManager extends InterstitialManager {

    /**
     * Kept as given, not converted to the application context, because load needs it to be an
     * Activity.
     */
    private Context context;
    private BeliefInterstitialAd interstitialAd;
    private String[] adUnitIds;

    public BeliefInterstitialManager(Context context, String[] adUnitIds) {
        configure(context, adUnitIds);
    }

    public void configure(Context context, String[] adUnitIds) {
        this.context = context;
        this.adUnitIds = adUnitIds;
    }

    @Override
    public void load(final InterstitialListener listener) {
        // destroy also clears the listener, which is why the new listener is assigned after it.
        destroy();

        this.listener = listener;

        // With a non-Activity context no ad is created, no callback ever fires, and isLoaded stays
        // false.
        if (context instanceof Activity) {
            interstitialAd = new BeliefInterstitialAd((Activity) context,adUnitIds);
            interstitialAd.setBeliefAdListener(new BeliefAdListener() {
                @Override
                public void onAdFailed() {
                    super.onAdFailed();
                    LogUtil.debug("InterstitialAdsManager","=============onLoadAdsError==========>>>1:");
                    // load(null), which clearListener uses, starts an ad with no listener, so
                    // every callback checks for null before forwarding.
                    if(BeliefInterstitialManager.this.listener != null){
                        BeliefInterstitialManager.this.listener.onFailed("onAdFailed");
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if(BeliefInterstitialManager.this.listener != null){
                        BeliefInterstitialManager.this.listener.onClosed();
                    }
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if(BeliefInterstitialManager.this.listener != null){
                        BeliefInterstitialManager.this.listener.onClicked();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    LogUtil.debug("InterstitialAdsManager","=============onAdsLoaded==========>>>1:");
                    if(BeliefInterstitialManager.this.listener != null){
                        BeliefInterstitialManager.this.listener.onLoaded();
                    }
                }
            });
            interstitialAd.load();
        }
    }

    @Override
    public void show() {
        // Calling show before the ad has loaded is ignored rather than passed on to the ad.
        if (isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        listener = null;
    }
}

/*
 * Loads and shows one standard-size AdMob banner, with Facebook mediation extras on the request.
 * Each load tears down any earlier AdView, builds a new one and forwards its ad events to the
 * current BannerListener. show puts the view into a container only once isLoaded reports that an
 * ad is ready. destroy releases the view and resets the loaded flag and listener.
 */
package com.vellalia.clean.security.boost.ailocklib.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.vellalia.clean.security.boost.util.LogUtil;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobBannerManager extends BannerManager {

    private Context context;
    private String[] adUnitIds;
    private AdView adView;
    private boolean loaded;

    public AdMobBannerManager(Context context, String[] adUnitIds) {
        configure(context, adUnitIds);
    }

    public void configure(Context context, String[] adUnitIds) {
        this.context = context;
        this.adUnitIds = adUnitIds;
    }

    @Override
    public void load(final BannerListener listener) {
        // destroy clears the listener and the loaded flag, so the new listener has to be stored
        // after this call, not before it.
        destroy();

        this.listener = listener;

        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        // Only the second entry is used, so the array must hold at least two ids; a shorter array
        // throws ArrayIndexOutOfBoundsException here.
        adView.setAdUnitId(adUnitIds[1]);

        // Mediation extras for the Facebook adapter, which request the AdChoices icon in its
        // non-expandable form.
        Bundle extras = new FacebookAdapter.FacebookExtrasBundleBuilder().setNativeAdChoicesIconExpandable(false).build();

        AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(FacebookAdapter.class, extras).build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LogUtil.debug("BannerAdsManager", "onAdLoaded");
                loaded = true;
                // The listener is read when the callback fires, because setListener or destroy may
                // have replaced or cleared it after load began.
                if(AdMobBannerManager.this.listener != null){
                    AdMobBannerManager.this.listener.onLoaded(adView);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                LogUtil.debug("BannerAdsManager", "onAdFailedToLoad");
                if(AdMobBannerManager.this.listener != null){
                    AdMobBannerManager.this.listener.onFailed("onAdFailedToLoad:"+i);
                }
            }

            @Override
            public void onAdOpened() {
                LogUtil.debug("BannerAdsManager", "onAdOpened");
                if(AdMobBannerManager.this.listener != null){
                    AdMobBannerManager.this.listener.onOpened();
                }
            }

            @Override
            public void onAdLeftApplication() {
                LogUtil.debug("BannerAdsManager", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                LogUtil.debug("BannerAdsManager", "onAdClosed");
                if(AdMobBannerManager.this.listener != null){
                    AdMobBannerManager.this.listener.onClosed();
                }
            }
        });
        adView.loadAd(request);
    }

    @Override
    public void show(ViewGroup container) {
        if (isLoaded()) {
            // Replaces whatever the container held, so the banner becomes its only child.
            container.removeAllViews();
            container.addView(adView);
        }
    }

    @Override
    public boolean isLoaded() {
        // True only when an AdView exists, has received an ad and is not loading.
        return adView != null && loaded && !adView.isLoading();
    }

    @Override
    public void destroy() {
        if (adView != null) {
            // The listener is detached before destroying, so a late callback cannot set loaded
            // again or reach a listener for a discarded view.
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }
        loaded = false;
        listener = null;
    }

    @Override
    public void setListener(final BannerListener listener) {
        this.listener = listener;
    }
}

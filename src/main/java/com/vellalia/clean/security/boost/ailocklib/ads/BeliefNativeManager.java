/*
 * Wraps a BeliefNativeAd behind the NativeManager contract. load replaces any earlier ad with a
 * new one and forwards its loaded, failed and clicked events to the stored listener. show asks the
 * ad to render into a container and reports whether it did. destroy releases the ad and drops the
 * listener.
 */
package com.vellalia.clean.security.boost.ailocklib.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belief.android.lib.ads.BeliefAdListener;
import com.belief.android.lib.ads.BeliefNativeAd;
import com.vellalia.clean.security.boost.util.LogUtil;

public class BeliefNativeManager extends NativeManager {

    private Context context;
    private String[] adUnitIds;
    private BeliefNativeAd nativeAd;
    public BeliefNativeManager(Context context, String[] adUnitIds){
        configure(context,adUnitIds);
    }

    public void configure(Context context, String[] adUnitIds) {
        // Only the application context is kept, so the manager holds no reference to an Activity.
        this.context = context.getApplicationContext();
        this.adUnitIds = adUnitIds;
    }

    @Override
    public void load(final NativeListener listener) {
        // destroy sets the listener to null, so it has to run before the new listener is stored.
        destroy();

        this.listener = listener;

        nativeAd = new BeliefNativeAd(context,adUnitIds);
        nativeAd.setBeliefAdListener(new BeliefAdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                LogUtil.debug("NativeAdsManager","=============onAdsLoaded==========>>>1:");
                if(BeliefNativeManager.this.listener != null){
                    BeliefNativeManager.this.listener.onLoaded();
                }
            }

            @Override
            public void onAdFailed() {
                super.onAdFailed();
                LogUtil.debug("NativeAdsManager","=============onLoadAdsError==========>>>1:");
                if(BeliefNativeManager.this.listener != null){
                    BeliefNativeManager.this.listener.onFailed("onAdFailed");
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if(BeliefNativeManager.this.listener != null){
                    BeliefNativeManager.this.listener.onClicked();
                }
            }
        });
        nativeAd.load();
    }

    @Override
    public boolean show(int spanCount, ViewGroup container) {
        boolean showed = false;
        // If nothing is loaded, the container is left as it was and false is returned. Otherwise
        // it is made visible before rendering, and it stays visible even if the ad's show returns
        // false.
        if (isLoaded()) {
            container.setVisibility(View.VISIBLE);
            showed = nativeAd.show(spanCount,container);
        }
        return showed;
    }

    @Override
    public boolean isLoaded() {
        return nativeAd != null && nativeAd.isLoaded();
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        listener = null;
    }
}

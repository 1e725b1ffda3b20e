/*
 * Contract for per-scene ad loading: callers load interstitial or banner ads by an int scene code,
 * store and read native and banner ad lists, look up the key arrays for a scene and release
 * everything. Note getInterstitialAd returns a NativeManager and getBannerAd an
 * InterstitialManager.
 */
package com.vellalia.clean.security.boost.source.ads;

import com.vellalia.clean.security.boost.ailocklib.ads.InterstitialManager;
import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.ailocklib.model.AdOptions;
import com.vellalia.clean.security.boost.ailocklib.model.AdSettings;

import java.util.List;

public interface AdController {

    void loadInterstitial(int scene);

    void loadBanner(int scene);

    void setNativeAds(List<AdOptions> ads);

    List<AdOptions> getNativeAds();

    void setBannerAds(List<AdSettings> ads);

    List<AdSettings> getBannerAds();

    String[] getNativeKeys(int scene);

    String[] getInterstitialKeys(int scene);

    NativeManager getInterstitialAd();

    InterstitialManager getBannerAd();

    void release();

}
